// Stand-in for the fanwe SDLibrary's SDResourcesUtil, which no registry serves: colors, drawables
// and strings read from the Application's resources.
package com.fanwe.library.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.fanwe.library.SDLibrary;

public class SDResourcesUtil {

    public static int getColor(int resId) {
        return ContextCompat.getColor(SDLibrary.getInstance().getApplication(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(SDLibrary.getInstance().getApplication(), resId);
    }

    public static String getString(int resId) {
        return SDLibrary.getInstance().getApplication().getString(resId);
    }
}
