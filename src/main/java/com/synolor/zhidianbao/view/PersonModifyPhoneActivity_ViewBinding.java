/*
 * Binds the two EditTexts and the request-code Button of PersonModifyPhoneActivity and sends
 * clicks on that button to onViewClicked. The button view is also kept in view2131230780 so unbind
 * can remove its listener. unbind clears every field reference and the target. A second call
 * throws IllegalStateException because target is already null.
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

public class PersonModifyPhoneActivity_ViewBinding implements Unbinder {
  private PersonModifyPhoneActivity target;

  private View view2131230780;

  @UiThread
  public PersonModifyPhoneActivity_ViewBinding(PersonModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonModifyPhoneActivity_ViewBinding(final PersonModifyPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEdtNewPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_phone, "field 'mEdtNewPhone'", EditText.class);
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'mEdtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_request_code, "field 'mBtnRequestCode' and method 'onViewClicked'");
    target.mBtnRequestCode = Utils.castView(view, R.id.btn_request_code, "field 'mBtnRequestCode'", Button.class);
    view2131230780 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a burst of taps does not call onViewClicked twice in a row.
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
    PersonModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNewPhone = null;
    target.mEdtVerifyCode = null;
    target.mBtnRequestCode = null;

    view2131230780.setOnClickListener(null);
    view2131230780 = null;
  }
}
