/*
 * Looks up the old, new and repeat password EditTexts of PersonModifyPwdActivity under the given
 * root view and assigns them to its fields. The one-argument constructor uses the window's decor
 * view as that root, and each lookup throws if the id is absent or the view has another type.
 * unbind nulls the fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class PersonModifyPwdActivity_ViewBinding implements Unbinder {
  private PersonModifyPwdActivity target;

  @UiThread
  public PersonModifyPwdActivity_ViewBinding(PersonModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonModifyPwdActivity_ViewBinding(PersonModifyPwdActivity target, View source) {
    this.target = target;

    target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edt_old_pwd, "field 'mEdtOldPwd'", EditText.class);
    target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'", EditText.class);
    target.mEdtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_again, "field 'mEdtNewPwdAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOldPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtNewPwdAgain = null;
  }
}
