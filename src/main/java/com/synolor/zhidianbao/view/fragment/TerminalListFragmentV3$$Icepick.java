/*
 * Saves and restores the fragment's queryType and queryId ints through a Bundle, using an
 * Injector.Helper built with this class's name as a key prefix and an empty bundler map. restore
 * does nothing when the Bundle is null, and both methods also pass the target to the superclass.
 */
package com.synolor.zhidianbao.view.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TerminalListFragmentV3$$Icepick<T extends com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.queryType = H.getInt(state, "queryType");
    target.queryId = H.getInt(state, "queryId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "queryType", target.queryType);
    H.putInt(state, "queryId", target.queryId);
  }
}
