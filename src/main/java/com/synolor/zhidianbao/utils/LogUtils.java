/*
 * Thin wrappers over android.util.Log at debug and info level; the one-argument form uses a fixed
 * app tag.
 */
package com.synolor.zhidianbao.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "zhidianbao";

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
