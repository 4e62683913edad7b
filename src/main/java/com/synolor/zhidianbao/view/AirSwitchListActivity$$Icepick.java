/*
 * Keeps the activity's mSerialNo across recreation by writing it into the state Bundle under the
 * key "mSerialNo" and reading it back. save calls the parent injector first, then writes the
 * field. restore assigns the field first, then calls the parent injector.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AirSwitchListActivity$$Icepick<T extends AirSwitchListActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.AirSwitchListActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so the field keeps whatever value it already
    // has.
    if (state == null) {
      return;
    }
    target.mSerialNo = H.getString(state, "mSerialNo");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mSerialNo", target.mSerialNo);
  }
}
