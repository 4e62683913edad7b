/*
 * Fills the activity's phone, code and button fields from a view tree and connects the
 * request-code button's click listener. The button is also kept in btnRequestCodeView, so unbind
 * can detach its listener after the activity's fields are cleared.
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

/**
 * Binds the phone and code fields and the request-code button, whose clicks go to
 * onViewClicked(). unbind undoes each of these steps.
 */
public class InstallPostionShareSMSActivity_ViewBinding implements Unbinder {
  private InstallPostionShareSMSActivity target;

  /**
   * Kept only so unbind can remove the listener; by then the activity's own button field is
   * already null.
   */
  private View btnRequestCodeView;

  @UiThread
  public InstallPostionShareSMSActivity_ViewBinding(InstallPostionShareSMSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstallPostionShareSMSActivity_ViewBinding(final InstallPostionShareSMSActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_request_code, "field 'mBtnRequestCode' and method 'onViewClicked'");
    target.mBtnRequestCode = Utils.castView(view, R.id.btn_request_code, "field 'mBtnRequestCode'", Button.class);
    btnRequestCodeView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap sends one code request.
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
    InstallPostionShareSMSActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnRequestCode = null;

    btnRequestCodeView.setOnClickListener(null);
    btnRequestCodeView = null;
  }
}
