/*
 * Binds the phone and code EditTexts and the request-code Button of ForgetPwdActivity to views
 * found by id under a root view, which defaults to the decor view. It routes that button's clicks
 * to onViewClicked through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * nulls the fields, detaches the click listener and throws IllegalStateException if called a
 * second time.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The button view is kept only so that unbind can remove its click listener.
   */
  private View view2131230780;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    // The view is fetched as a plain View first because it serves both the field and the click
    // handler, then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_request_code, "field 'mBtnRequestCode' and method 'onViewClicked'");
    target.mBtnRequestCode = Utils.castView(view, R.id.btn_request_code, "field 'mBtnRequestCode'", Button.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnRequestCode = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
