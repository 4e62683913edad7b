/*
 * Saves and restores the three @State string fields of ForgetPwd2Activity (phone, verification
 * code and new password) through a Bundle. restore returns at once for a null bundle; otherwise it
 * assigns the fields before delegating to the parent injector. save delegates first and then
 * writes the fields, each under its own field name.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwd2Activity$$Icepick<T extends com.synolor.zhidianbao.view.ForgetPwd2Activity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.ForgetPwd2Activity$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked") @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mPhone = (String)H.getString(state, "mPhone");
    target.mVerifyCode = (String)H.getString(state, "mVerifyCode");
    target.mNewPwd = (String)H.getString(state, "mNewPwd");
    super.restore(target, state);
  }

  @SuppressWarnings("unchecked") @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPhone", target.mPhone);
    H.putString(state, "mVerifyCode", target.mVerifyCode);
    H.putString(state, "mNewPwd", target.mNewPwd);
  }

}
