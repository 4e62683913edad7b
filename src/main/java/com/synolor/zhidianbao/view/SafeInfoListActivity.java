/*
 * Screen for the safety-info list. Its layout provides one container, and onPostCreate places a
 * newly created SafeInfoListFragment into that container.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.SocketBaseActivity;
import com.synolor.zhidianbao.view.fragment.SafeInfoListFragment;

/**
 *
 * 安全信息列表
 */
public class SafeInfoListActivity extends SocketBaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * A null context falls back to the application context; a non-activity context gets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent starter = new Intent(context, SafeInfoListActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Holds the fragment placed by the most recent initViews call.
     */
    private SafeInfoListFragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_list);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {

        // A new fragment is made on each onPostCreate. replace then removes whatever fragment the
        // container held, including one the system restored after recreation.
        frag = SafeInfoListFragment.create();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, frag);
        // commit is asynchronous, so the fragment is not attached yet when this method returns.
        transaction.commit();
    }

    /**
     * Adds nothing beyond the default resume behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
