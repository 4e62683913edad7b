/*
 * Links SafeInfoListActivity's container field to the fl_container view, found under the window's
 * decor view or under a given root. unbind nulls the field and the target. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SafeInfoListActivity_ViewBinding implements Unbinder {
  private SafeInfoListActivity target;

  @UiThread
  public SafeInfoListActivity_ViewBinding(SafeInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeInfoListActivity_ViewBinding(SafeInfoListActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeInfoListActivity target = this.target;
    // Clearing the target first makes each binding usable for exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
