/*
 * Looks up the fl_container view and assigns it to the activity's mFlContainer. By default the
 * lookup uses the window's decor view. unbind clears the field and the stored target.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class AirSwitchListActivity_ViewBinding implements Unbinder {
  private AirSwitchListActivity target;

  @UiThread
  public AirSwitchListActivity_ViewBinding(AirSwitchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirSwitchListActivity_ViewBinding(AirSwitchListActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirSwitchListActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
