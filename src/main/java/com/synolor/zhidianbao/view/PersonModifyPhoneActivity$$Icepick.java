/*
 * Saves and restores the phone number and verification code fields of PersonModifyPhoneActivity in
 * a Bundle. Keys are the field names under the helper's class-name prefix. restore does nothing
 * for a null Bundle and reads its own keys before calling the superclass. save calls the
 * superclass first and then writes its own keys.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PersonModifyPhoneActivity$$Icepick<T extends com.synolor.zhidianbao.view.PersonModifyPhoneActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.PersonModifyPhoneActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mPhone = H.getString(state, "mPhone");
    target.mVerifyCode = H.getString(state, "mVerifyCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPhone", target.mPhone);
    H.putString(state, "mVerifyCode", target.mVerifyCode);
  }
}
