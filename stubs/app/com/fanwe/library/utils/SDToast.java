// Stand-in for the fanwe SDLibrary's SDToast, which no registry serves: shows a short Toast on
// the main thread; callers on other threads (io threads) have it posted to the main looper.
package com.fanwe.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fanwe.library.SDLibrary;

public class SDToast {

    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SDLibrary.getInstance().getApplication(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }
}
