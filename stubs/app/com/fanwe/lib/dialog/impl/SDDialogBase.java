// Stand-in for the fanwe dialog library's SDDialogBase, which no registry serves: a Dialog with
// no title and a transparent window whose content view is kept for getContentView, shown full
// width at the centre or the bottom with side paddings (a tenth of the screen width unless
// paddings() changes them), or full screen after setFullScreen(). It is its own dismiss listener
// (onDismiss) until a caller sets another.
package com.fanwe.lib.dialog.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class SDDialogBase extends Dialog implements DialogInterface.OnDismissListener {

    private View mContentView;
    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    public SDDialogBase(Activity activity) {
        this(activity, 0);
    }

    public SDDialogBase(Activity activity, int themeResId) {
        super(activity, themeResId);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPaddingLeft = mPaddingRight = activity.getResources().getDisplayMetrics().widthPixels / 10;
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        super.setContentView(view);
    }

    public View getContentView() {
        return mContentView;
    }

    public void paddings(int padding) {
        mPaddingLeft = mPaddingTop = mPaddingRight = mPaddingBottom = padding;
    }

    public void setFullScreen() {
        paddings(0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showCenter() {
        show(Gravity.CENTER);
    }

    public void showBottom() {
        show(Gravity.BOTTOM);
    }

    private void show(int gravity) {
        getWindow().setGravity(gravity);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        show();
    }

    @Override
    public void show() {
        getWindow().getDecorView().setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        super.show();
    }
}
