/*
 * Copies HomeFragment's queryType, queryId and mTerminalStatusName into and out of an Android
 * Bundle through Icepick's Injector.Helper, keyed by field name. save lets the superclass write
 * first and then adds the three values. restore ignores a null bundle; otherwise it reads the
 * three values before deferring to the superclass.
 */
package com.synolor.zhidianbao.view.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HomeFragment$$Icepick<T extends HomeFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.fragment.HomeFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.queryType = H.getInt(state, "queryType");
    target.queryId = H.getInt(state, "queryId");
    target.mTerminalStatusName = H.getString(state, "mTerminalStatusName");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "queryType", target.queryType);
    H.putInt(state, "queryId", target.queryId);
    H.putString(state, "mTerminalStatusName", target.mTerminalStatusName);
  }
}
