/*
 * Hosts ChooseDeviceAddreListFragment in the shared act_common_list layout and hands it the
 * request code and optional timer setting given by its starter. onCreate reads both extras, and
 * onPostCreate then adds the fragment.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseActivity;
import com.synolor.zhidianbao.view.fragment.ChooseDeviceAddreListFragment;

public class ChooseDeviceAddreListActivity extends BaseActivity  {

    String TAG = getClass().getName();

    /**
     * Extra key for the request code; start also passes the same value to startActivityForResult,
     * and the fragment receives it as its first argument.
     */
    public static String REQUEST_CODE = "REQUEST_CODE";

    public static final String EXTER_DATA_TIMERSET = "EXTER_DATA_TIMERSET";

    String timerSet;

    int requesCode = 0;

    /**
     * ctx must be a non-null Activity, because the result-returning launch below casts it; a null
     * or empty timerSet is left out of the Intent.
     */
    public static void start(Context ctx, String timerSet, int reqeustCode) {
        if (ctx == null) {
            App.appContext();
        }
        Intent intent = new Intent(ctx, ChooseDeviceAddreListActivity.class);
        intent.putExtra(REQUEST_CODE, reqeustCode);
        if (!TextUtils.isEmpty(timerSet)) {
            intent.putExtra(EXTER_DATA_TIMERSET, timerSet);
        }
        ((Activity) ctx).startActivityForResult(intent, reqeustCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list);
        // Null when the starter passed no timer setting.
        timerSet = getIntent().getStringExtra(EXTER_DATA_TIMERSET);
        // Defaults to 0 when the extra is absent.
        requesCode = getIntent().getIntExtra(REQUEST_CODE, 0);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace keeps a single fragment in fl_container, and the third argument is passed as
        // null.
        ft.replace(R.id.fl_container, ChooseDeviceAddreListFragment.create(requesCode, timerSet, null));
        ft.commit();
    }


}
