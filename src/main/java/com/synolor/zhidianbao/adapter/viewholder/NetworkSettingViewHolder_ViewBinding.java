/*
 * Wires a NetworkSettingViewHolder to its row. The constructor looks up the Wi-Fi name text, the
 * connection-state text and the signal icon by id under source, casting each to its field's type,
 * and unbind nulls all three. ButterKnife's required lookups throw when the layout lacks an id or
 * holds a view of another type.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.zhidianbao.R;

public class NetworkSettingViewHolder_ViewBinding implements Unbinder {
  private NetworkSettingViewHolder target;

  @UiThread
  public NetworkSettingViewHolder_ViewBinding(NetworkSettingViewHolder target, View source) {
    this.target = target;

    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mTvConnectState = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'mTvConnectState'", TextView.class);
    target.mIvSignalState = Utils.findRequiredViewAsType(source, R.id.iv_signal_state, "field 'mIvSignalState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSettingViewHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWifiName = null;
    target.mTvConnectState = null;
    target.mIvSignalState = null;
  }
}
