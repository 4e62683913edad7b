/*
 * Fills the activity's two @BindView fields from a view tree and sets them back to null on unbind.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class SingleSwitchNetworkSettingActivity_ViewBinding implements Unbinder {
  private SingleSwitchNetworkSettingActivity target;

  @UiThread
  public SingleSwitchNetworkSettingActivity_ViewBinding(SingleSwitchNetworkSettingActivity target) {
    // Uses the window's decor view as the root, so the lookups only succeed once the content
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleSwitchNetworkSettingActivity_ViewBinding(SingleSwitchNetworkSettingActivity target, View source) {
    this.target = target;

    target.mFlNearbyWifiContainer = Utils.findRequiredViewAsType(source, R.id.fl_nearby_wifi_container, "field 'mFlNearbyWifiContainer'", FrameLayout.class);
    target.mTvWifiList = Utils.findRequiredViewAsType(source, R.id.tv_wifi_list, "field 'mTvWifiList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSwitchNetworkSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlNearbyWifiContainer = null;
    target.mTvWifiList = null;
  }
}
