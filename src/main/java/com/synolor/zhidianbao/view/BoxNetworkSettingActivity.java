/*
 * Screen for sending a Wi-Fi name and password to a terminal over a socket. In onResume it
 * registers the presenter's Wi-Fi receiver for state, connection and scan actions, and the
 * presenter's scan list feeds a list fragment that notifyWifiChange refreshes. Tapping a row opens
 * a password dialog whose onResult starts a TerminalSocketThread, and results come back through
 * SocketHandler, which counts successes in succeedCount and sends the same bean a second time
 * after the first success. The activity finishes after two successes, or after a failure before
 * any success, and both the Wi-Fi-settings button and SocketHandler switch between showing the
 * list container and showing that button.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDCollectionUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.NetworkSettingViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.wifi.WifiBean;
import com.synolor.zhidianbao.network.socket.terminalsocket.TerminalSocketUtil;
import com.synolor.zhidianbao.presenter.BoxNetworkSettingPresenter;
import com.synolor.zhidianbao.utils.PermissionUtils;
import com.synolor.zhidianbao.utils.config.ListConfig;
import com.synolor.zhidianbao.view.base.BaseListFragment;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.ExpandedLinearLayoutManager;
import com.synolor.zhidianbao.widget.dialog.WiFiPwdInputDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * Nucleus creates the presenter named here, and every method below reads the Wi-Fi list from it
 * through getRealWifiList.
 */
@RequiresPresenter(BoxNetworkSettingPresenter.class)
public class BoxNetworkSettingActivity extends BaseToolbarActivity<BoxNetworkSettingPresenter> implements SwipeItemClickListener, WiFiPwdInputDialog.InputResultCallback {
    /**
     * A null context falls back to the application context, and a context that is not an Activity
     * needs FLAG_ACTIVITY_NEW_TASK, because Android starts an activity from outside a task only
     * with that flag.
     */
    public static void start(Context ctx) {
        if (ctx == null) {
            ctx = App.appContext();
        }
        Intent intent = new Intent(ctx, BoxNetworkSettingActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * These view fields are filled in by BoxNetworkSettingActivity_ViewBinding, which also routes
     * clicks on btn_set_wlan to onViewClicked.
     */
    @BindView(R.id.fl_nearby_wifi_container)
    FrameLayout mFlNearbyWifiContainer;
    @BindView(R.id.tv_current_wifi)
    TextView mTvCurrentWifi;
    @BindView(R.id.tv_instruct)
    TextView mTvInstruct;
    @BindView(R.id.tv_wifi_list)
    TextView mTvWifiList;
    @BindView(R.id.btn_set_wlan)
    Button mBtnSetWlan;
    @BindView(R.id.ll_list_container)
    LinearLayout mLlListContainer;

    /**
     * Each onResume replaces this with a fresh receiver from the presenter, and onPause
     * unregisters it, so it is registered only while the screen is in the foreground.
     */
    private BoxNetworkSettingPresenter.WifiBroadcastReceiver wifiReceiver;
    private BaseListFragment nearbyListFrag;
    private WiFiPwdInputDialog mPwdInputDialog;
    private TerminalSocketUtil.TerminalSocketThread mTerminalSocketThread;
    private int mClickIndex;
    /**
     * Bean from the latest connectTerminalSocket call, which SocketHandler resends after the first
     * success.
     */
    private WifiBean wifiBean;
    /**
     * Built on the first connect and then reused; a Handler built with no arguments binds to the
     * looper of the thread that builds it.
     */
    private SocketHandler mSocketHandler;
    /**
     * Name of the tapped row, which SocketHandler shows as the current Wi-Fi once a result
     * arrives.
     */
    private String mTerminalHotSpot;
    private String mWifiPwd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().takeView(this);
        setToolbarContentView(R.layout.act_box_network_setting);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the toolbar layout, so the toolbar and
        // fl_nearby_wifi_container already exist here.
        initViews();
    }

    private void initViews() {
        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("保存")
                .setTitle("联网设置");

        // The fragment gets the presenter's list as its items, and notifyWifiChange passes that
        // list again to refresh it.
        nearbyListFrag = new BaseListFragment();
        ListConfig.Builder listConfigBuilder = new ListConfig.Builder()
                .bind(WifiBean.class, NetworkSettingViewHolder.class)
                .recyclerLayoutManager(new ExpandedLinearLayoutManager(this))
                .isExpanded(true)
                .recyclerViewDecor(nearbyListFrag.createDefaultItemDecoration())
                .swipeItemClickListener(this)
                .items(getPresenter().getRealWifiList());

        nearbyListFrag.buildFragConfig(listConfigBuilder.build());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace rather than add means the container never holds two list fragments.
        ft.replace(R.id.fl_nearby_wifi_container, nearbyListFrag);
        ft.commit();

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume because Android returns Wi-Fi scan results only to apps
        // that hold location permission.
        PermissionUtils.checkAndGetLoacationPermission(this);
        wifiReceiver = getPresenter().getWifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array means the request was cancelled, so nothing is shown; index 0 is fine
        // location and index 1 is coarse location, the order used in the request below.
        if (grantResults.length != 0) {
            int accessFinePermissionResult = grantResults[0];
            int accessCoaseLoactionPermissionResult = grantResults[1];

            if (accessFinePermissionResult == PackageManager.PERMISSION_GRANTED && accessCoaseLoactionPermissionResult == PackageManager.PERMISSION_GRANTED) {
                //权限申请成功
            } else {
                SDToast.showToast("为了获取wifi信息,需要您允许定位相关权限");
                // A denial asks again with request code 1, unless the user chose not to be asked
                // again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constant.REQUEST_PERMISSIONS);
                }
            }
        }
    }


    /**
     * Pushes the presenter's list to the fragment and, while the list container is visible, shows
     * the first entry as the current Wi-Fi; for example, entries [A, B] put A in mTvCurrentWifi.
     */
    public void notifyWifiChange() {

        if (nearbyListFrag != null) {
            nearbyListFrag.listDataChanged(getPresenter().getRealWifiList());
        }

        if (!SDCollectionUtil.isEmpty(getPresenter().getRealWifiList())) {
        /*
        取出显示在第一个的wifi信号
         */
            WifiBean w = getPresenter().getRealWifiList().get(0);
            if (mLlListContainer.getVisibility() == View.VISIBLE) {
                mTvCurrentWifi.setText(w.getWifiName());
            }


        }

    }


    @Override
    public void onActionButtonClick(View actionButton) {
        super.onActionButtonClick(actionButton);
    }

    /**
     * Counts successful socket results over the activity's life, and nothing in this class resets
     * it, so it drives the two-step finish in SocketHandler.
     */
    int succeedCount = 0;

    @Override
    public void onItemClick(View v, int adapterPosition) {


        List<WifiBean> list = getPresenter().getRealWifiList();
        // Rejects positions past the end; for example, position 3 in a three-item list gives 3 <
        // 4, so it returns without opening a dialog.
        if (list.size() < adapterPosition + 1) return;
        mClickIndex = adapterPosition;
        WifiBean w = list.get(mClickIndex);
        mTerminalHotSpot = w.getWifiName();
        showInputPwdDialog(w.getWifiName());
    }

    private void showInputPwdDialog(String title) {
        // A new dialog for every click, with an empty password: it hands this name to onResult.
        mPwdInputDialog = new WiFiPwdInputDialog(this, title, this);
        mPwdInputDialog.showCenter();
    }


    /**
     * Each call starts a new TerminalSocketThread with the given retry count and timeout, and that
     * thread reports to the shared SocketHandler.
     */
    private void connectTerminalSocket(WifiBean wifiBean, int retrys, int timeout) {

        if (mSocketHandler == null) {
            mTerminalSocketThread = null;
            mSocketHandler = new SocketHandler(this);
        }
        // Stored so that the follow-up connect in SocketHandler sends the same name and password.
        this.wifiBean = wifiBean;
        mTerminalSocketThread = new TerminalSocketUtil.TerminalSocketThread(wifiBean, mSocketHandler, retrys, timeout);
        mTerminalSocketThread.start();

    }



    @OnClick(R.id.btn_set_wlan)
    public void onViewClicked() {
        Intent intent = new Intent();
        // Opens the system Wi-Fi settings screen by its explicit component, then hides this button
        // and shows the list container.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
        startActivity(intent);
        mLlListContainer.setVisibility(View.VISIBLE);
        mBtnSetWlan.setVisibility(View.GONE);

    }

    /**
     * Receives results from TerminalSocketThread; it holds the activity weakly only to finish it,
     * and updates the labels through the outer fields.
     */
    private class SocketHandler extends Handler {

        private WeakReference<Activity> mWeakReference;

        public SocketHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity;
            // Only message 1 carries a result, with a Boolean success value in obj; other codes
            // skip the counting and only refresh the labels below.
            if (msg.what == 1) {
                isSocketConnected = true;
                if ((boolean) msg.obj) {

                    // The first success (count 1) sends the bean again with 1 retry and timeout 5,
                    // and the second success (count 2) shows the success toast and finishes.
                    if (++succeedCount >= 2) {
                        SDToast.showToast("终端wifi配置成功");
                        activity = mWeakReference.get();
                        if (activity != null) activity.finish();

                    } else {
                        connectTerminalSocket(wifiBean, 1, 5);
                    }


                } else {
                    // A failure that comes after a first success is ignored and the screen stays
                    // open, so only a failure before any success reports and finishes.
                    if (succeedCount < 1) {
                        SDToast.showToast("终端wifi配置失败");
                        activity = mWeakReference.get();
                        if (activity != null) activity.finish();

                    }
                }
            }

            // isSocketConnected turns true on any result, success or not, and nothing here sets it
            // back to false.
            if (isSocketConnected) {
                mTvCurrentWifi.setText(mTerminalHotSpot);
                mBtnSetWlan.setVisibility(View.GONE);
                mLlListContainer.setVisibility(View.VISIBLE);
            } else {
                mTvCurrentWifi.setText("未连接配电箱热点");
                mBtnSetWlan.setVisibility(View.VISIBLE);
                mLlListContainer.setVisibility(View.GONE);
            }

        }
    }

    private boolean isSocketConnected = false;


    @Override
    public void onResult(String name, String pwd) {
        // The network tapped, by the name its dialog gives: a scan may have re-sorted the list
        // since the tap.
        WifiBean w = new WifiBean();
        w.setWifiName(name);
        mWifiPwd = pwd;
        w.setPwd(pwd);
        SDToast.showToast("正在为终端配置网络");
        connectTerminalSocket(w, 4, 4);
    }

}
