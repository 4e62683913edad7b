/*
 * Saves mSerialNo into the state bundle through the helper and reads it back on restore, with keys
 * prefixed by this class's name. A null bundle means a fresh start, so nothing is restored.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SmokeSensorActivity$$Icepick<T extends SmokeSensorActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.SmokeSensorActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mSerialNo = H.getString(state, "mSerialNo");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mSerialNo", target.mSerialNo);
  }
}
