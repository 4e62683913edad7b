/*
 * Copies the activity's mSerialNo string into and out of a Bundle under the key "mSerialNo", using
 * a shared helper whose key prefix is this class's name.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class TerminalInfoActivity$$Icepick<T extends TerminalInfoActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.TerminalInfoActivity$$Icepick.", BUNDLERS);

  /**
   * Does nothing on a null bundle; otherwise it sets the field first and then lets the parent
   * injector restore its own fields.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mSerialNo = H.getString(state, "mSerialNo");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Save runs in the opposite order to restore: the parent first, then this field.
    super.save(target, state);
    H.putString(state, "mSerialNo", target.mSerialNo);
  }
}
