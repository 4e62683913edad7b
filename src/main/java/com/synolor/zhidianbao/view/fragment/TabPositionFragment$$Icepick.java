/*
 * Writes TabPositionFragment's queryType and queryId into a saved-state Bundle and reads them
 * back, chaining to the parent injector for inherited state.
 */
package com.synolor.zhidianbao.view.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TabPositionFragment$$Icepick<T extends TabPositionFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.fragment.TabPositionFragment$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle, as on first creation, leaves both fields at their current values.
    if (state == null) {
      return;
    }
    target.queryType = H.getInt(state, "queryType");
    target.queryId = H.getInt(state, "queryId");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    // Parent state is written first, then this class's two ints under their field names.
    super.save(target, state);
    H.putInt(state, "queryType", target.queryType);
    H.putInt(state, "queryId", target.queryId);
  }
}
