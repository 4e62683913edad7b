/*
 * Saves the second registration step's phone number and verification code into the instance-state
 * bundle and reads them back when the activity is recreated. Keys are the field names under the
 * class prefix given to the helper. Superclass state is restored after these fields and saved
 * before them.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class Register2Activity$$Icepick<T extends Register2Activity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.Register2Activity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so nothing is restored and the fields keep their current
    // values.
    if (state == null) {
      return;
    }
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
