/*
 * Saves and restores the old and new password strings of PersonModifyPwdActivity through a Bundle,
 * using keys prefixed with the helper's class name. A null Bundle skips restoring. On restore the
 * fields are read before the superclass state; on save they are written after it.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PersonModifyPwdActivity$$Icepick<T extends com.synolor.zhidianbao.view.PersonModifyPwdActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.PersonModifyPwdActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mOldPwd = H.getString(state, "mOldPwd");
    target.mNewPwd = H.getString(state, "mNewPwd");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mOldPwd", target.mOldPwd);
    H.putString(state, "mNewPwd", target.mNewPwd);
  }
}
