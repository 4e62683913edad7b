/*
 * Shows TLDAlertDialog instances built through its builder, each with setCancelable(false), a
 * title and/or message, and buttons whose clicks call the supplied callback. The showCommonDialog
 * overloads differ in taking literal texts or string resource ids, and in whether button labels
 * are passed in or default to R.string.confirm and R.string.cancel, resolved through
 * SDResourcesUtil.
 */
package com.synolor.zhidianbao.utils;

import android.content.Context;

import com.fanwe.library.utils.SDResourcesUtil;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.widget.dialog.TLDAlertDialog;

public class DialogUtil {

    /**
     * The private constructor keeps this static helper from being instantiated.
     */
    private DialogUtil() {
    }

    /**
     * The positive button calls onPositive and the negative button calls onNegative;
     * callbackWithCancel is only dereferenced when a button is clicked.
     */
    public static void showCommonDialog(Context context, String title, String msg, String okContent, String noContent, CommonCallbackWithCancel callbackWithCancel) {
        new TLDAlertDialog(context).builder().setCancelable(false).setTitle(title).setMsg(msg).setPositiveButton(okContent, v -> {
            callbackWithCancel.onPositive();
        }).setNegativeButton(noContent, v -> {
            callbackWithCancel.onNegative();
        }).show();
    }

    public static void showCommonDialog(Context context, String title, String msg, CommonCallbackWithCancel callbackWithCancel) {
        new TLDAlertDialog(context).builder().setCancelable(false).setTitle(title).setMsg(msg).setPositiveButton(SDResourcesUtil.getString(R.string.confirm), v -> {
            callbackWithCancel.onPositive();
        }).setNegativeButton(SDResourcesUtil.getString(R.string.cancel), v -> {
            callbackWithCancel.onNegative();
        }).show();
    }

    public static void showCommonDialog(Context context, int title, int msg, CommonCallbackWithCancel callbackWithCancel) {
        new TLDAlertDialog(context).builder().setCancelable(false).setTitle(SDResourcesUtil.getString(title)).setMsg(SDResourcesUtil.getString(msg)).setPositiveButton(SDResourcesUtil.getString(R.string.confirm), v -> {
            callbackWithCancel.onPositive();
        }).setNegativeButton(SDResourcesUtil.getString(R.string.cancel), v -> {
            callbackWithCancel.onNegative();
        }).show();
    }

    /**
     * Sets only a title from the resource id; no message is set.
     */
    public static void showCommonDialog(Context context, int title, CommonCallbackWithCancel callbackWithCancel) {
        new TLDAlertDialog(context).builder().setCancelable(false).setTitle(SDResourcesUtil.getString(title)).setPositiveButton(SDResourcesUtil.getString(R.string.confirm), v -> {
            callbackWithCancel.onPositive();
        }).setNegativeButton(SDResourcesUtil.getString(R.string.cancel), v -> {
            callbackWithCancel.onNegative();
        }).show();
    }

    /**
     * Shows just a message and a confirm button whose click handler does nothing, so no callback
     * is needed.
     */
    public static void unAuthDialog(Context context, String msg) {
        new TLDAlertDialog(context).builder().setCancelable(false).setMsg(msg).setPositiveButton(SDResourcesUtil.getString(R.string.confirm), v -> {

        }).show();
    }

    /**
     * Callback with a positive action only.
     */
    public interface CommonCallback {
        void onPositive();
    }

    public interface CommonCallbackWithCancel {
        void onPositive();

        void onNegative();
    }

    public interface ContactTimePickerCallback {
        void onSelection(int position);
    }
}
