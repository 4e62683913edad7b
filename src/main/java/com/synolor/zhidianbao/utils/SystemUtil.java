package com.synolor.zhidianbao.utils;

import android.os.Build;

/**
 * The phone's model and Android version, as sent with feedback.
 */
public class SystemUtil {

    /**
     * 手机型号, e.g. "MI 6".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号, e.g. "8.0.0".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
