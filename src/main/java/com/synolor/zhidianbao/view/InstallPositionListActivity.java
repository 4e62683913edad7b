/*
 * Hosts InstallPositionListFragment in the container of a shared list layout and is opened for a
 * result by other activities. onCreate sets the layout, and onPostCreate then adds the fragment,
 * so the container exists before the transaction runs.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.SocketBaseActivity;
import com.synolor.zhidianbao.view.fragment.InstallPositionListFragment;

public class InstallPositionListActivity extends SocketBaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    private InstallPositionListFragment frag;
    public static final int INTENT_INSTALL_POSITION_REQUEST_CODE = 1;
    public static final String EXTRA_ADDRESS_ID = "EXTRA_ADDRESS_ID";
    public static final String EXTRA_ADDRESS_NAME = "EXTRA_ADDRESS_NAME";

    /**
     * The caller receives the outcome in onActivityResult under
     * INTENT_INSTALL_POSITION_REQUEST_CODE, which is 1.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, InstallPositionListActivity.class);
        activity.startActivityForResult(intent, INTENT_INSTALL_POSITION_REQUEST_CODE);
    }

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
        // This runs on every creation, including recreation after a configuration change, so
        // replace swaps a fresh fragment in for any one the manager restored, rather than stacking
        // a second.
        frag = new InstallPositionListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_container, frag);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
