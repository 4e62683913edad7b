/*
 * Reads Wi-Fi state through the system WifiManager and post-processes scan results, dropping
 * nameless and duplicate names and mapping signal strength to a 0 to 4 level.
 */
package com.synolor.zhidianbao.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * wifi相关：当前连接的wifi、扫描结果、去重和信号等级
 */
public class WifiSupport {

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 当前连接的wifi，getSSID()带双引号
     */
    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * 最近一次扫描到的wifi
     */
    public static List<ScanResult> getWifiScanResult(Context context) {
        // Returns the results of the last scan without starting a new one.
        return getWifiManager(context).getScanResults();
    }

    /**
     * 去除同名和没有名字的wifi，保留先出现的一个
     */
    public static List<ScanResult> noSameName(List<ScanResult> oldSr) {
        List<ScanResult> newSr = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (oldSr == null) {
            return newSr;
        }
        List<String> names = new ArrayList<>();
        for (ScanResult result : oldSr) {
            // Empty SSIDs, as hidden networks report, are dropped; a repeated name keeps the first
            // result, e.g. two Home entries yield only the first.
            if (!TextUtils.isEmpty(result.SSID) && !names.contains(result.SSID)) {
                names.add(result.SSID);
                newSr.add(result);
            }
        }
        return newSr;
    }

    /**
     * 信号强度(dBm)转等级，0~4，越大信号越好
     */
    public static int getLevel(int rssi) {
        // Bounds are inclusive: -55 is 4, -60 is 3, -88 is 1, -89 is 0.
        if (rssi >= -55) {
            return 4;
        } else if (rssi >= -66) {
            return 3;
        } else if (rssi >= -77) {
            return 2;
        } else if (rssi >= -88) {
            return 1;
        }
        return 0;
    }
}
