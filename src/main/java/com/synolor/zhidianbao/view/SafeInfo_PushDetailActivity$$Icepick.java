/*
 * Saves and restores SafeInfo_PushDetailActivity's message id and type name as strings in a
 * Bundle, keyed by field name. The helper is built from this class's qualified name and an empty
 * bundler map, since only plain strings are stored.
 */
package com.synolor.zhidianbao.view;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SafeInfo_PushDetailActivity$$Icepick<T extends SafeInfo_PushDetailActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.synolor.zhidianbao.view.SafeInfo_PushDetailActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves both fields as they were. Otherwise this class's fields are restored
    // before the superclass's.
    if (state == null) return;
    target.mMsgId = H.getString(state, "mMsgId");
    target.mTypeName = H.getString(state, "mTypeName");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mMsgId", target.mMsgId);
    H.putString(state, "mTypeName", target.mTypeName);
  }
}
