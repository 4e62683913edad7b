/*
 * Saves the fragment's queryType and queryId as ints in a Bundle and reads them back, so that the
 * query pair that drives every request in the fragment survives the fragment being recreated.
 */
package com.synolor.zhidianbao.view.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TabPositionFragmentV1$$Icepick<T extends TabPositionFragmentV1> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.fragment.TabPositionFragmentV1$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their current values and the
    // superclass restore is skipped.
    if (state == null) return;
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
