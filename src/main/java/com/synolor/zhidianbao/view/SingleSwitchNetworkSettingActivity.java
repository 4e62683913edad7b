/*
 * Lets the user pick a nearby Wi-Fi network and sends its name and a typed password to a terminal
 * through AirKiss. The presenter owns the Wi-Fi list and the broadcast receiver. The activity
 * registers that receiver while resumed, and it redraws a list fragment from getRealWifiList
 * whenever notifyWifiChange is called. Tapping a row opens a password dialog, and the dialog's
 * onResult starts pairing through Java2CExDevice. The native side reports back through
 * C2JavaExDevice to SocketHandler, which is attached in onCreate and detached in onDestroy.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.fanwe.library.utils.SDToast;
import com.tencent.mm.plugin.exdevice.jni.C2JavaExDevice;
import com.tencent.mm.plugin.exdevice.jni.Java2CExDevice;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.adapter.viewholder.NetworkSettingViewHolder;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.wifi.WifiBean;
import com.synolor.zhidianbao.network.socket.terminalsocket.Airkiss;
import com.synolor.zhidianbao.presenter.SinglrSwitchNetworkSettingPresenter;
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
 * 单开开关入网配置
 */
@RequiresPresenter(SinglrSwitchNetworkSettingPresenter.class)
public class SingleSwitchNetworkSettingActivity extends BaseToolbarActivity<SinglrSwitchNetworkSettingPresenter> implements SwipeItemClickListener, WiFiPwdInputDialog.InputResultCallback {

    @BindView(R.id.fl_nearby_wifi_container)
    FrameLayout                               mFlNearbyWifiContainer;
    @BindView(R.id.tv_wifi_list)
    TextView                                  mTvWifiList;
    private BaseListFragment                  nearbyListFrag;
    private SinglrSwitchNetworkSettingPresenter.WifiBroadcastReceiver                wifiReceiver;
    /**
     * Row position of the last tap, set in onItemClick only after its bounds check passes.
     */
    private int mClickIndex;
    private WiFiPwdInputDialog mPwdInputDialog;
    /**
     * Wi-Fi name of the last tapped row; onResult uses the ssid handed over by the dialog rather
     * than this field.
     */
    private String             mTerminalHotSpot;
    private String mWifiPwd;
    private SocketHandler mSocketHandler;

    /**
     * A null context falls back to the application context. Any non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK because it has no task for the new activity to join.
     */
    public static void start(Context context) {
        if (context == null)
            context = App.appContext();
        Intent intent = new Intent(context, SingleSwitchNetworkSettingActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().takeView(this);
        setToolbarContentView(R.layout.act_single_switch_network_setting);
        //建立一个SocketHandler用于接收信息。
        mSocketHandler = new SocketHandler(this);
        //设置AirKiss的Handler为我们刚才建立的Handler。
        C2JavaExDevice.getInstance().setHandler(mSocketHandler);

    }

    @Override
    public void onDestroy() {
        // Detach the handler from the native side first, then drop queued messages, so no late
        // AirKiss result runs handleMessage and calls finish or shows toasts on a destroyed
        // activity.
        C2JavaExDevice.getInstance().setHandler(null);
        mSocketHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Built here rather than in onCreate, so the toolbar content view set there is already in
        // place when the fragment is put into fl_nearby_wifi_container.
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(true).setActionButton("保存")
                .setTitle("联网设置");
        nearbyListFrag = new BaseListFragment();
        ListConfig.Builder configBuilder = new ListConfig.Builder();
        configBuilder.bind(WifiBean.class, NetworkSettingViewHolder.class)
                .recyclerLayoutManager(new ExpandedLinearLayoutManager(this))
                .isExpanded(true)
                .recyclerViewDecor(nearbyListFrag.createDefaultItemDecoration())
                .swipeItemClickListener(this)
                .items(getPresenter().getRealWifiList());
        nearbyListFrag.buildFragConfig(configBuilder.build());
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so only one list fragment sits in the container.
        beginTransaction.replace(R.id.fl_nearby_wifi_container, nearbyListFrag);
        beginTransaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume, so the Wi-Fi receiver only listens while the
        // screen is in the foreground.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionUtils.checkAndGetLoacationPermission(this);
        // A receiver is fetched from the presenter on each resume and registered for Wi-Fi on/off,
        // connection change and scan-result broadcasts.
        wifiReceiver = getPresenter().getWifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 配置的AP发生变化
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);//通过监听WIFI扫描结果列表变化的广播
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is checked.
        if (grantResults.length == 0)
            return;
        // Both entries must be granted. Otherwise a toast explains why, and fine and coarse
        // location are requested again with request code 1 unless the user chose not to be asked again.
        int coarseLocationPermission = grantResults[0];
        int coarseLocationPermission1 = grantResults[1];
        if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED && coarseLocationPermission1 == PackageManager.PERMISSION_GRANTED) {
        } else {
            SDToast.showToast("为了获取wifi信息,需要您允许定位相关权限");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constant.REQUEST_PERMISSIONS);//6.0才用动态权限
        }
    }

    public void notifyWifiChange() {
        // The fragment is null until onPostCreate runs initViews, so earlier calls are ignored.
        // After that, the fragment gets the presenter's current list.
        if (nearbyListFrag != null)
            nearbyListFrag.listDataChanged(getPresenter().getRealWifiList());
    }

    @Override
    public void onActionButtonClick(View v) {
        // The 保存 action button only runs the base toolbar behaviour here.
        super.onActionButtonClick(v);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        List<WifiBean> list = getPresenter().getRealWifiList();
        // Guards against stale positions. With 3 networks, position 3 gives 3 < 4 and returns,
        // while position 2 passes.
        if (list.size() < position + 1)
            return;
        mClickIndex = position;
        WifiBean wifiBean = list.get(mClickIndex);
        mTerminalHotSpot = wifiBean.getWifiName();
        // Pairing does not start here; it waits until the dialog calls onResult.
        showInputPwdDialog(wifiBean.getWifiName());

    }

    /**
     * A new dialog for every click: it hands its wifiName to onResult as the ssid.
     */
    private void showInputPwdDialog(String wifiName) {
        // Each call replaces mPwdInputDialog with the newest dialog, and passing this as the
        // callback routes the typed password to onResult.
        mPwdInputDialog = new WiFiPwdInputDialog(this, wifiName, this);
        mPwdInputDialog.showCenter();
    }

    /**
     * wifi输入结果返回
     * @param wifiPwd
     */
    @Override
    public void onResult(String wifiPwd, String wifiName) {
        // The progress shown here is hidden only by SocketHandler, when the native side posts a
        // result message.
        SDToast.showToast("正在为终端配置网络,请稍等一分钟");
        showProgress();
        ReactApplicationContext reactApplicationContext = new ReactApplicationContext(this);
        Airkiss arkiss = new Airkiss(reactApplicationContext);
        String password="";
        int Blen = password.getBytes().length;
        "100".equals("");
        // Starts pairing with the chosen ssid and password. The outcome arrives later as a Message
        // on SocketHandler, not as a return value.
        Java2CExDevice.startAirKissWithInter(wifiName, wifiPwd, null, 60000, 0, 5);
    }

    /**
     * Created in onCreate with the default constructor, so it runs on the main thread's looper and
     * can touch views and finish the activity.
     */
    private class SocketHandler extends Handler {

        private WeakReference<Activity> mWeakReference;


        public SocketHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message ends the wait, whether it reports success or failure.
            hideProgress();
            Log.i("AirKissDemo", "msg = " + msg.what);
            // arg1 of 0 reports success, so pairing is stopped and the screen closes. Any other
            // value only shows the failure toast and leaves the screen open, so the user can pick
            // a network again.
            if (msg.arg1 == 0) {
                SDToast.showToast("终端wifi配置成功");
                Java2CExDevice.stopAirKiss();
                finish();
            } else {
                SDToast.showToast("终端wifi配置失败");
            }

        }
    }
}
