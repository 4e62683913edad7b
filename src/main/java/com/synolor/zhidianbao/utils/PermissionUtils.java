/*
 * Checks runtime permissions and, when one is missing, starts the system request and returns false
 * at once; the grant result arrives later in the requester's onRequestPermissionsResult under a
 * single shared request code.
 */
package com.synolor.zhidianbao.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.synolor.zhidianbao.constant.Constant;

/**
 * 运行时权限：已有权限返回true，没有则向用户申请（结果回到申请者activity或fragment的onRequestPermissionsResult）并返回false
 */
public class PermissionUtils {

    /**
     * Callers compare against this code in onRequestPermissionsResult; every request here uses it.
     */
    public static final int REQUEST_CODE_PERMISSION = Constant.REQUEST_PERMISSIONS;

    /**
     * 相机权限（扫一扫）
     */
    public static boolean checkAndGetCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous; false only means the dialog was started, so the caller
        // retries after the result.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
        return false;
    }

    /**
     * 相机权限（扫一扫），由fragment申请，结果回到fragment的onRequestPermissionsResult
     */
    public static boolean checkAndGetCameraPermission(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Fragment.requestPermissions rather than ActivityCompat, so the result is delivered to
        // this fragment.
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
        return false;
    }

    /**
     * 定位权限（6.0以后获取wifi扫描结果需要），先精确后粗略
     */
    public static boolean checkAndGetLoacationPermission(Activity activity) {
        // True only when both location permissions are granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Both are asked for again even if one was already granted.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_PERMISSION);
        return false;
    }
}
