/*
 * Keeps a sorted list of nearby Wi-Fi networks for SingleSwitchNetworkSettingActivity and marks
 * the one that is connected or connecting. Once registered, the receiver from getWifiReceiver
 * drives the flow. A scan result, or Wi-Fi being enabled, makes sortScaResult rebuild realWifiList
 * from the deduplicated scan. Connection changes call wifiListSet, which moves the matching entry
 * to the top with its state. connectType carries the last connection state from the receiver into
 * later rescans, and changes reach the view through notifyWifiChange.
 */
package com.synolor.zhidianbao.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.model.wifi.WifiBean;
import com.synolor.zhidianbao.presenter.base.MultNetWorkPresenter;
import com.synolor.zhidianbao.utils.WifiSupport;
import com.synolor.zhidianbao.view.SingleSwitchNetworkSettingActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SinglrSwitchNetworkSettingPresenter extends MultNetWorkPresenter<Object, SingleSwitchNetworkSettingActivity> {
    /**
     * Created in onCreate, so getWifiReceiver returns null before then.
     */
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Shared with the view through getRealWifiList. It is cleared and refilled in place and never
     * reassigned, so a reference the view holds stays current.
     */
    List<WifiBean> realWifiList = new ArrayList<>();
    /**
     * Set only by the receiver: 1 on CONNECTED and 2 on CONNECTING. Until then it stays 0, which
     * wifiListSet treats like connecting.
     */
    private int connectType = 0;//1,:已经连接，2：正在连接

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiReceiver = new WifiBroadcastReceiver();
    }

    public List<WifiBean> getRealWifiList() {
        if (realWifiList == null) {
            return new ArrayList<>();
        }
        return realWifiList;
    }

    public WifiBroadcastReceiver getWifiReceiver() {
        return wifiReceiver;
    }

    /**
     * wifi列表有变化
     */
    public void wifiListChange() {
        // The list is rebuilt first, because wifiListSet only restamps entries already in
        // realWifiList.
        sortScaResult();
        WifiInfo connectedWifiInfo = WifiSupport.getConnectedWifiInfo(App.appContext());
        if (connectedWifiInfo != null) {
            wifiListSet(connectedWifiInfo.getSSID(), connectType);
        }
    }

    /**
     * 搜索到的wifi列表并不带已连接和正在连接的状态，需要做额外的处理
     */
    public List<ScanResult> sortScaResult() {
        List<ScanResult> wifiList = WifiSupport.getWifiScanResult(App.appContext());
        // realWifiList is cleared before the empty check, so an empty scan leaves it empty and the
        // view is told to show the empty list.
        List<ScanResult> results = WifiSupport.noSameName(wifiList);
        realWifiList.clear();
        if (SDCollectionUtil.isEmpty(results)) {
            getView().notifyWifiChange();
            return results;
        }
        for (int i = 0; i < results.size(); i++) {
            WifiBean wifiBean = new WifiBean();
            wifiBean.setWifiName(results.get(i).SSID);
            wifiBean.setState("未连接");
            wifiBean.setCapabilities(results.get(i).capabilities);
            wifiBean.setLevel(WifiSupport.getLevel(results.get(i).level) + "");
            realWifiList.add(wifiBean);
            // Sorting and notifying run inside the loop, so n results refresh the view n times.
            // The final order is the same as one sort at the end.
            Collections.sort(realWifiList);
            getView().notifyWifiChange();
        }
        return results;
    }

    /**
     * 给wifi列表添加是否正在连接或者已连接的状态
     * 这里用得到的wifi信息和realWifiList里面的wifi进行比对
     *
     */
    public void wifiListSet(String name, int connectType) {
        // Filled only when a name matches, and it replaces the matched entry instead of updating
        // it in place.
        WifiBean tempitem = new WifiBean();
        if (SDCollectionUtil.isEmpty(realWifiList)) {
            return;
        }
        // Every entry is reset to unconnected first, so a network marked earlier loses its mark
        // when another one takes over.
        for (int i = 0; i < realWifiList.size(); i++) {
            realWifiList.get(i).setState("未连接");
        }
        Collections.sort(realWifiList);
        int tag = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean item = realWifiList.get(i);
            if (tag == -1) {
                // WifiInfo.getSSID returns a UTF-8 name inside double quotes, while
                // ScanResult.SSID has none, so the scan name is quoted before comparing. For
                // example, the scan name Home matches "Home". The tag check keeps only the first
                // match.
                if (("\"" + item.getWifiName() + "\"").equals(name)) {
                    tempitem.setLevel(item.getLevel());
                    tempitem.setWifiName(item.getWifiName());
                    tempitem.setCapabilities(item.getCapabilities());
                    if (connectType == 1) {
                        tempitem.setState("已连接");
                    } else {
                        tempitem.setState("正在连接");
                    }
                    tag = i;
                }
            }
        }
        // With no match, the list keeps its reset states and the view is not notified.
        if (tag != -1) {
            realWifiList.remove(tag);
            realWifiList.add(0, tempitem);
            getView().notifyWifiChange();
        }
    }

    /**
     * A non-static inner class, so it can read realWifiList, set connectType and reach getView().
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override

        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra reads as 0, which equals WIFI_STATE_DISABLING.
                int mWifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (mWifistate) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(EventBus.TAG, "已经关闭");
                        SDToast.showToast("WIFI处于关闭状态");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(EventBus.TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(EventBus.TAG, "已经打开");
                        //已经打开的情况下要搜索一次wifi
                        sortScaResult();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(EventBus.TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(EventBus.TAG, "未知状态");
                        break;
                }

            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Only the DISCONNECTED, CONNECTED and CONNECTING states are acted on; any other
                // state is only logged.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(EventBus.TAG, "--NetworkInfo--" + info.toString());
                if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi没连接上
                    Log.d(EventBus.TAG, "wifi没连接上");
                    // States are cleared in place without re-sorting or rescanning.
                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState("未连接");
                    }
                    getView().notifyWifiChange();
                } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                    Log.d(EventBus.TAG, "wifi连接上了");
                    WifiInfo connectedWifi = WifiSupport.getConnectedWifiInfo(App.appContext());
                    // Stored before restamping, so a later wifiListChange keeps this entry marked
                    // connected.
                    connectType = 1;
                    wifiListSet(connectedWifi.getSSID(), connectType);
                } else if (NetworkInfo.State.CONNECTING == info.getState()) {//wifi正在连接
                    Log.d(EventBus.TAG, "wifi正在连接");
                    WifiInfo connectedWifi = WifiSupport.getConnectedWifiInfo(App.appContext());
                    // Stored even when no connection info comes back, so the next rescan marks the
                    // network as connecting.
                    connectType = 2;
                    if (connectedWifi != null) {
                        wifiListSet(connectedWifi.getSSID(), connectType);
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d(EventBus.TAG, "网络列表变化了");
                // A new scan rebuilds the list and reapplies the last connectType.
                wifiListChange();
            }
        }
    }
}
