/*
 * Hosts a terminal list fragment for a query type and query id passed as intent extras. start
 * builds the intent, and onCreate reads the extras and puts a fragment made by createV1(true,
 * queryType, queryId) into frame_content. onResume and initViews add no behaviour of their own.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseActivity;
import com.synolor.zhidianbao.view.fragment.TerminalListFragmentV3;

public class TerminalListActivity extends BaseActivity {
    int queryType;
    int queryId;

    /**
     * A null context falls back to the application context. A non-activity context needs the
     * new-task flag because it has no task to join.
     */
    public static void start(Context context, int queryType, int queryId) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, TerminalListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("queryType", queryType);
        intent.putExtra("queryId", queryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ternimallist);
        // A missing extra reads as 0, which is then passed on to the fragment.
        queryType = getIntent().getIntExtra("queryType", 0);
        queryId = getIntent().getIntExtra("queryId", 0);

        TerminalListFragmentV3 fragment = TerminalListFragmentV3.createV1(true, queryType, queryId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replace swaps out whatever already sits in frame_content. Because onCreate runs again on
        // recreation, a restored fragment there gives way to a fresh one.
        transaction.replace(R.id.frame_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
    }
}
