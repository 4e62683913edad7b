/*
 * Fills a list row with one WifiBean. The constructor lets the base class build the row from the
 * item_network_setting layout, binds the annotated views with ButterKnife and keeps the context.
 * bindTo then sets the Wi-Fi name, hides the connection-state text, colors it blue_x and shows the
 * connected signal icon for every item.
 */
package com.synolor.zhidianbao.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.base.BaseViewHolder;
import com.synolor.zhidianbao.model.wifi.WifiBean;

public class NetworkSettingViewHolder extends BaseViewHolder<WifiBean> {

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.tv_connect_state)
    TextView mTvConnectState;
    @BindView(R.id.iv_signal_state)
    ImageView mIvSignalState;

    public NetworkSettingViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_network_setting);
        // Must follow super, which supplies itemView; the annotated fields stay null until this
        // call.
        ButterKnife.bind(this, itemView);
        mContext = context;
    }

    @Override
    public void bindTo(final int position, final WifiBean item) {
        mTvWifiName.setText(item.getWifiName());
        item.isConnected();
        item.isFromHistoryList();
        mTvConnectState.setVisibility(View.GONE);
        mTvConnectState.setTextColor(SDResourcesUtil.getColor(R.color.blue_x));
        mIvSignalState.setImageResource(R.drawable.ic_net_connected);
    }
}
