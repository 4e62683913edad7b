// Stand-in for the fanwe SDLibrary's SDViewUtil, which no registry serves: screen width and
// small view setters.
package com.fanwe.library.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.fanwe.library.SDLibrary;

public class SDViewUtil {

    public static int getScreenWidth() {
        return SDLibrary.getInstance().getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        ViewCompat.setBackground(view, drawable);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
