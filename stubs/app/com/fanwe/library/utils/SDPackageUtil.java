// Stand-in for the fanwe SDLibrary's SDPackageUtil, which no registry serves: the app's own
// version code and name from the PackageManager.
package com.fanwe.library.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fanwe.library.SDLibrary;

public class SDPackageUtil {

    private static PackageInfo getPackageInfo() {
        Application app = SDLibrary.getInstance().getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }
}
