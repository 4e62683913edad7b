/*
 * Binds the two password EditText fields of ForgetPwd2Activity to views found by id under a root
 * view, which defaults to the window's decor view, and nulls them again on unbind. Because unbind
 * clears its target reference, a second call throws IllegalStateException.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class ForgetPwd2Activity_ViewBinding implements Unbinder {
  private ForgetPwd2Activity target;

  @UiThread
  public ForgetPwd2Activity_ViewBinding(ForgetPwd2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwd2Activity_ViewBinding(ForgetPwd2Activity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the expected type; the description string names
    // the field in the failure message.
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_again, "field 'mEdtNewPwdAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwd2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNewPwd = null;
    target.mEdtNewPwdAgain = null;
  }
}
