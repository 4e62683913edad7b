/*
 * Binds the fl_container view under a layout root to TimingSettingActivity.mFlContainer and clears
 * it again on unbind.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class TimingSettingActivity_ViewBinding implements Unbinder {
  private TimingSettingActivity target;

  @UiThread
  public TimingSettingActivity_ViewBinding(TimingSettingActivity target) {
    // The one-argument form uses the window's decor view as the layout root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimingSettingActivity_ViewBinding(TimingSettingActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimingSettingActivity target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
  }
}
