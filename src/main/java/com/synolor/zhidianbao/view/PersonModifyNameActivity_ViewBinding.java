/*
 * Binds the nickname EditText of PersonModifyNameActivity and clears it again on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one as the root to
 * search. findRequiredViewAsType throws if the id is missing or the view has a different type.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class PersonModifyNameActivity_ViewBinding implements Unbinder {
  private PersonModifyNameActivity target;

  @UiThread
  public PersonModifyNameActivity_ViewBinding(PersonModifyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonModifyNameActivity_ViewBinding(PersonModifyNameActivity target, View source) {
    this.target = target;

    target.mEdtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'mEdtNickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonModifyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtNickName = null;
  }
}
