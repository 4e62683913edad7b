/*
 * Wires BoxNetworkSettingActivity's view fields to its layout and routes clicks on btn_set_wlan to
 * onViewClicked; unbind clears all of them and can run only once.
 */
package com.synolor.zhidianbao.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class BoxNetworkSettingActivity_ViewBinding implements Unbinder {
  private BoxNetworkSettingActivity target;

  private View btnSetWlanView;

  @UiThread
  public BoxNetworkSettingActivity_ViewBinding(BoxNetworkSettingActivity target) {
    // Without an explicit root view, it searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoxNetworkSettingActivity_ViewBinding(final BoxNetworkSettingActivity target, View source) {
    this.target = target;

    target.mFlNearbyWifiContainer = Utils.findRequiredViewAsType(source, R.id.fl_nearby_wifi_container, "field 'mFlNearbyWifiContainer'", FrameLayout.class);
    target.mTvCurrentWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_wifi, "field 'mTvCurrentWifi'", TextView.class);
    target.mTvInstruct = Utils.findRequiredViewAsType(source, R.id.tv_instruct, "field 'mTvInstruct'", TextView.class);
    target.mTvWifiList = Utils.findRequiredViewAsType(source, R.id.tv_wifi_list, "field 'mTvWifiList'", TextView.class);
    View view;
    // One lookup serves both the mBtnSetWlan field and its click listener, and the view is kept so
    // that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_set_wlan, "field 'mBtnSetWlan' and method 'onViewClicked'");
    target.mBtnSetWlan = Utils.castView(view, R.id.btn_set_wlan, "field 'mBtnSetWlan'", Button.class);
    btnSetWlanView = view;
    // The debouncing listener ignores a tap that follows another too closely, so a quick double
    // tap opens the settings screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlListContainer = Utils.findRequiredViewAsType(source, R.id.ll_list_container, "field 'mLlListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoxNetworkSettingActivity target = this.target;
    // target also serves as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlNearbyWifiContainer = null;
    target.mTvCurrentWifi = null;
    target.mTvInstruct = null;
    target.mTvWifiList = null;
    target.mBtnSetWlan = null;
    target.mLlListContainer = null;

    // Removing the listener drops its reference to the activity.
    btnSetWlanView.setOnClickListener(null);
    btnSetWlanView = null;
  }
}
