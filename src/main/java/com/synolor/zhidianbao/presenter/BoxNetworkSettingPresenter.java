/*
 * Keeps the list of nearby Wi-Fi networks for the box network setting screen and marks which one
 * is connecting or connected. A WifiBroadcastReceiver created in onCreate reacts to Wi-Fi on/off,
 * connection-state and scan-result broadcasts. Scans and the radio turning on rebuild realWifiList
 * through sortScaResult. Connection changes call wifiListSet, which moves the current network to
 * the top with its state. The view reads the list through getRealWifiList and is told to redraw
 * through notifyWifiChange. Nothing in this class registers the receiver; that is done by whoever
 * takes it from getWifiReceiver.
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
import com.synolor.zhidianbao.view.BoxNetworkSettingActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoxNetworkSettingPresenter extends MultNetWorkPresenter<Object, BoxNetworkSettingActivity> {
    /**
     * This is the list the view shows. sortScaResult clears and refills it, and wifiListSet and
     * the receiver rewrite entry states in place, so anyone holding this reference sees each
     * change.
     */
    List<WifiBean> realWifiList = new ArrayList<>();
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Holds the last connection phase seen by the receiver: 1 after CONNECTED, 2 after CONNECTING,
     * and 0 until either arrives. wifiListChange reuses it so that a fresh scan keeps the label of
     * the current network.
     */
    private int connectType = 0;

    public BoxNetworkSettingPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver exists only from here on, so getWifiReceiver returns null if it is called
        // before onCreate.
        wifiReceiver = new WifiBroadcastReceiver();

    }


    public List<WifiBean> getRealWifiList() {
        // When the field is null, the fallback is a new empty list that is not tied to the
        // presenter, so edits made to it are lost.
        if (realWifiList == null) {
            return new ArrayList<WifiBean>();
        }
        return realWifiList;
    }

    public WifiBroadcastReceiver getWifiReceiver() {
        return wifiReceiver;
    }

    /**
     * 设置列表wifi的链接状态
     */
    public void wifiListChange() {
        // Rebuilds the list from the latest scan, then puts the connected network back on top with
        // its label from connectType. When getConnectedWifiInfo returns null, every entry stays
        // "not connected".
        sortScaResult();
        WifiInfo connectedWifiInfo = WifiSupport.getConnectedWifiInfo(App.appContext());
        if (connectedWifiInfo != null) {
            wifiListSet(connectedWifiInfo.getSSID(), connectType);
        }
    }

    /**
     * 得到当前扫描的WIFI网络
     */
    public List<ScanResult> sortScaResult() {
        List<ScanResult> scanResults = WifiSupport.getWifiScanResult(App.appContext());

        /**
         * 去除重复的ssid
         */
        scanResults = WifiSupport.noSameName(scanResults);

        // Clearing drops every state set by an earlier wifiListSet. A caller that needs the
        // connected network on top must call wifiListSet afterwards, as wifiListChange does.
        realWifiList.clear();

        // An empty or null scan still notifies the view, so the screen shows the now-empty list;
        // the scan result is returned unchanged.
        if (SDCollectionUtil.isEmpty(scanResults)) {
            getView().notifyWifiChange();
            return scanResults;
        }

        // Each scan entry becomes a WifiBean labelled "not connected", with its signal level
        // converted by WifiSupport.getLevel and stored as a string. The list is re-sorted by
        // WifiBean's own ordering and the view is notified after each addition.
        for (int i = 0; i < scanResults.size(); i++) {
            WifiBean wifiBean = new WifiBean();
            wifiBean.setWifiName(scanResults.get(i).SSID);
            wifiBean.setState("未连接");
            wifiBean.setCapabilities(scanResults.get(i).capabilities);
            wifiBean.setLevel(WifiSupport.getLevel(scanResults.get(i).level) + "");
            realWifiList.add(wifiBean);
            Collections.sort(realWifiList);
            getView().notifyWifiChange();
        }
        return scanResults;
    }

    /**
     * 把连接成功的wifi置顶
     */
    public void wifiListSet(String wifiName, int connectType) {

        // A new bean is built instead of editing the matched one, so the matched entry is replaced
        // rather than changed.
        WifiBean presenterWifiBean = new WifiBean();

        // With no entries, for example before the first scan, there is nothing to reorder.
        if (SDCollectionUtil.isEmpty(realWifiList)) {
            return;
        }

        // Every entry is reset to "not connected" and re-sorted first, so a previously connected
        // network loses its top place before the new one is placed.
        for (int j = 0; j < realWifiList.size(); j++) {
            realWifiList.get(j).setState("未连接");
        }
        Collections.sort(realWifiList);
        // Holds the index of the first matching entry, or -1 while nothing has matched.
        int isLString = -1;
        for (int i = 0; i < realWifiList.size(); i++) {
            WifiBean wifiBean = realWifiList.get(i);

            // WifiInfo reports SSIDs wrapped in double quotes while scan results do not, so the
            // scanned name is quoted before comparing. For example, the scan name HomeNet matches
            // "\"HomeNet\"".
            if (isLString == -1 && ("\"" + wifiBean.getWifiName() + "\"").equals(wifiName)) {

                presenterWifiBean.setLevel(wifiBean.getLevel());
                presenterWifiBean.setWifiName(wifiBean.getWifiName());
                presenterWifiBean.setCapabilities(wifiBean.getCapabilities());
                // A value of 1 labels the entry "connected"; any other value, including 2 from
                // CONNECTING, labels it "connecting".
                if (connectType == 1) {
                    presenterWifiBean.setState("已连接");
                } else {
                    presenterWifiBean.setState("正在连接");
                }
                isLString = i;
            }
        }
        // For example, with [A, B, C] and B matched at index 1, B is removed and the new bean is
        // inserted at 0, giving [B', A, C]. If nothing matched, the list stays sorted with all
        // entries "not connected" and the view is not notified.
        if (isLString != -1) {
            realWifiList.remove(isLString);
            realWifiList.add(0, presenterWifiBean);
            getView().notifyWifiChange();

        }

    }


    /**
     * As an inner class, the receiver can reach the presenter's list, view and connectType. It
     * handles three broadcast actions and ignores any other.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 检测wifi开关状态改变广播
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra defaults to 0, which is the value of WIFI_STATE_DISABLING, so
                // such an intent is only logged.
                switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(EventBus.TAG, "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(EventBus.TAG, "已经关闭");
                        // Of these states, only the disabled state shows a toast to the user.
                        SDToast.showToast("WIFI处于关闭状态");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(EventBus.TAG, "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(EventBus.TAG, "已经打开");
                        // Turning Wi-Fi on rebuilds the list from whatever scan results are
                        // already available; the connection labels are not applied here.
                        sortScaResult();
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d(EventBus.TAG, "未知状态");
                        break;
                    default:
                        break;
                }
            }
            // 检测wifi连接状态改变广播
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo netWorkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(EventBus.TAG, "--NetworkInfo--" + netWorkInfo.toString());
                // On disconnect, every entry is relabelled in place with no re-sort and no rescan.
                if (NetworkInfo.State.DISCONNECTED == netWorkInfo.getState()) {
                    Log.d(EventBus.TAG, "wifi没连接上");
                    for (int i = 0; i < realWifiList.size(); i++) {
                        realWifiList.get(i).setState("未连接");
                    }
                    getView().notifyWifiChange();
                } else if (NetworkInfo.State.CONNECTED == netWorkInfo.getState()) {
                    Log.d(EventBus.TAG, "wifi连接上了");
                    WifiInfo connectedWifiInfo = WifiSupport.getConnectedWifiInfo(App.appContext());
                    // connectType is stored before wifiListSet so that later scans handled by
                    // wifiListChange keep the "connected" label.
                    connectType = 1;
                    wifiListSet(connectedWifiInfo.getSSID(), connectType);

                } else if (NetworkInfo.State.CONNECTING == netWorkInfo.getState()) {
                    Log.d(EventBus.TAG, "wifi正在连接");
                    WifiInfo connectedWifiInfo = WifiSupport.getConnectedWifiInfo(App.appContext());
                    // Same as above for the connecting phase; the null check skips the update
                    // while no connection info is available.
                    connectType = 2;
                    if (connectedWifiInfo != null) {
                        wifiListSet(connectedWifiInfo.getSSID(), connectType);
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d(EventBus.TAG, "网络列表变化了");
                // New scan results rebuild the list and re-apply the current connection state.
                wifiListChange();
            }
        }
    }
}
