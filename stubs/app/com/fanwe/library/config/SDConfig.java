// Stand-in for the fanwe SDLibrary's SDConfig, which no registry serves: app-wide settings kept
// in one SharedPreferences file ("sd_config").
package com.fanwe.library.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fanwe.library.SDLibrary;

public class SDConfig {

    private static SharedPreferences getPreferences() {
        return SDLibrary.getInstance().getApplication().getSharedPreferences("sd_config", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void clear() {
        getPreferences().edit().clear().apply();
    }
}
