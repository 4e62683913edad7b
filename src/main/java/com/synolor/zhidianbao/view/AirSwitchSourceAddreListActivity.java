/*
 * Hosts an AirSwitchSourceAddreListFragment for picking a distribution box address, started for a
 * result. start passes a request code and optional timer-setting text as extras. onCreate reads
 * them back, and onPostCreate hands both to the fragment.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseActivity;
import com.synolor.zhidianbao.view.fragment.AirSwitchSourceAddreListFragment;

/**
 * 配电箱地址列表
 */
public class AirSwitchSourceAddreListActivity extends BaseActivity {
    String TAG = getClass().getName();
    int requesCode = 0;
    /**
     * Extra key for the optional timer-setting text. start adds it only when the text is
     * non-empty, so onCreate may read null.
     */
    public static final String EXTER_DATA_TIMERSET = "EXTER_DATA_TIMERSET";
    String timerSet;
    /**
     * Extra key for the request code. The same value is used as the startActivityForResult request
     * code.
     */
    public static String REQUEST_CODE = "REQUEST_CODE";

    /**
     * The context must be an Activity, because it is cast to one to start for a result.
     */
    public static void start(Context context, String content, int requesCode) {

        if (context == null) App.appContext();
        Intent in = new Intent(context, AirSwitchSourceAddreListActivity.class);
        in.putExtra(REQUEST_CODE, requesCode);
        if (!TextUtils.isEmpty(content)) {
            in.putExtra(EXTER_DATA_TIMERSET, content);
        }
        ((Activity) context).startActivityForResult(in, requesCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list);
        timerSet = getIntent().getStringExtra(EXTER_DATA_TIMERSET);
        // Without the extra, the request code defaults to 0.
        requesCode = getIntent().getIntExtra(REQUEST_CODE, 0);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // Passes the request code, the timer text, which may be null, and a null third argument to
        // the fragment, replacing any fragment in fl_container.
        mTransaction.replace(R.id.fl_container, AirSwitchSourceAddreListFragment.create(requesCode, timerSet, null));
        mTransaction.commit();
    }

}
