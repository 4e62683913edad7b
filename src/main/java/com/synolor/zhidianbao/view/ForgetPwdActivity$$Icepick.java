/*
 * Saves and restores the phone and verification-code @State fields of ForgetPwdActivity through a
 * Bundle. restore skips a null bundle and assigns the fields before delegating to the parent
 * injector, while save delegates first and then writes both strings.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity$$Icepick<T extends com.synolor.zhidianbao.view.ForgetPwdActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.ForgetPwdActivity$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked") @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mPhone = (String)H.getString(state, "mPhone");
    target.mVerifyCode = (String)H.getString(state, "mVerifyCode");
    super.restore(target, state);
  }

  @SuppressWarnings("unchecked") @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPhone", target.mPhone);
    H.putString(state, "mVerifyCode", target.mVerifyCode);
  }

}
