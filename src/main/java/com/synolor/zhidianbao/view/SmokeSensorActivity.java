/*
 * Shows one smoke sensor: its image, its serial number, whether it is alarming and whether its
 * battery is low. The serial arrives as an intent extra. After the views exist, the presenter
 * fetches terminal info once to fill the screen. Socket broadcasts for the same serial then update
 * the alarm and battery rows. Each state is a pair of layouts, one normal and one warning, and the
 * code switches between them by visibility.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fanwe.library.utils.SDJsonUtil;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.SocketTerminalStateModel;
import com.synolor.zhidianbao.model.TerminalInfoModel;
import com.synolor.zhidianbao.network.socket.MessageBackReciver;
import com.synolor.zhidianbao.presenter.SmokeSensorPresenter;
import com.synolor.zhidianbao.utils.GlideUtil;
import com.synolor.zhidianbao.utils.LogUtils;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 * 烟感页面
 */
@RequiresPresenter(SmokeSensorPresenter.class)
public class SmokeSensorActivity extends BaseToolbarActivity<SmokeSensorPresenter> {

    @BindView(R.id.iv_avatar)
    ImageView   mIvAvatar;
    @BindView(R.id.ll_avatar)
    FrameLayout mLlAvatar;
    @BindView(R.id.tv_number)
    TextView    mTvNumber;
    @BindView(R.id.ll_run_normal)
    LinearLayout mLlRunNormal;
    @BindView(R.id.ll_run_error)
    LinearLayout mLlRunError;
    @BindView(R.id.ll_energy_normal)
    LinearLayout mLlEnergyNormal;
    @BindView(R.id.ll_low_energy)
    LinearLayout mLlLowEnergy;
    /**
     * Kept across recreation by the Icepick helper, and set from the intent in onCreate.
     */
    @State
    String mSerialNo;
    /**
     * The serial travels under EXTRA_TERMINAL_SERIAL_NO, the same key onCreate reads back.
     */
    public static void start(Context context, String serialNo) {
        if (context == null)
            context = App.appContext();
        Intent intent = new Intent(context, SmokeSensorActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TERMINAL_SERIAL_NO",serialNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_smoke_sensor);
        mSerialNo = getIntent().getStringExtra("EXTRA_TERMINAL_SERIAL_NO");
        // mReciver is assigned here, before the base class's registerReceiver() is called.
        socketReceived();
        registerReceiver();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initViews();
        // Both run after onCreate has set the layout, so the bound views exist when the results
        // arrive.
        requestSwitchInfo();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(false)
                .setTitle("烟感");
    }

    private void requestSwitchInfo() {
        showProgress();
        // The progress shown above is hidden in onComplete or onError, not in onNext.
        getPresenter().requestTerminalInfo(mSerialNo)
                        .subscribe(new Observer<TerminalInfoModel>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The subscription is handed to the base activity through
                                // addDisposable.
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(TerminalInfoModel infoModel) {
                                TerminalInfoModel.SmokeSensorDataBean smokeSensorData = infoModel.getSmokeSensorData();
                                // Without smoke data nothing on screen changes, not even the image
                                // or the serial number.
                                if (smokeSensorData == null)
                                    return;
                                GlideUtil.load(infoModel.getImgUrl()).into(mIvAvatar);
                                mTvNumber.setText(infoModel.getTerminalSerialNo());
                                boolean inWarning = smokeSensorData.isInWarning();
                                boolean lowBattery = smokeSensorData.isLowBattery();
                                // Only the matching layout of each pair is made visible, and the
                                // other keeps whatever visibility it had. For example, inWarning
                                // true and lowBattery false shows ll_run_error and
                                // ll_energy_normal.
                                if (inWarning){
                                    mLlRunError.setVisibility(View.VISIBLE);
                                }else {
                                    mLlRunNormal.setVisibility(View.VISIBLE);
                                }
                                if (lowBattery){
                                    mLlLowEnergy.setVisibility(View.VISIBLE);
                                }else {
                                    mLlEnergyNormal.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                                hideProgress();
                            }
                        });
    }
    private void socketReceived() {
        mReciver = new MessageBackReciver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Every broadcast is logged, including actions other than terminal state.
                LogUtils.d("socketReceived", "action:"+action + ",json:"+intent.getStringExtra("EXTRA_SOCKET_JSON"));
                if ("ACTION_SOCKET_TERMINAL_STATE".equals(action)) {
                    String socketJson = intent.getStringExtra("EXTRA_SOCKET_JSON");
                    // A missing or empty payload is ignored.
                    if (TextUtils.isEmpty(socketJson))
                        return;
                    SocketTerminalStateModel socketTerminalStateModel = SDJsonUtil.json2Object(socketJson, SocketTerminalStateModel.class);
                    String terminalStatusCode = socketTerminalStateModel.getTerminalStatusCode();
                    // States for other terminals arrive on the same action and are dropped here.
                    if (!mSerialNo.equals(socketTerminalStateModel.getSerialNo()))
                        return;
                    // One status code drives both pairs: 11 shows the run error row, 12 shows the
                    // low energy row, and any other code shows both normal rows. For example, a
                    // code of 12 shows ll_run_normal and ll_low_energy, so each new code also
                    // resets the other pair to normal.
                    if ("11".equals(terminalStatusCode)){
                        mLlRunError.setVisibility(View.VISIBLE);
                        mLlRunNormal.setVisibility(View.GONE);
                    }else {
                        mLlRunError.setVisibility(View.GONE);
                        mLlRunNormal.setVisibility(View.VISIBLE);
                    }
                    if ("12".equals(terminalStatusCode)){
                        mLlLowEnergy.setVisibility(View.VISIBLE);
                        mLlEnergyNormal.setVisibility(View.GONE);
                    }else {
                        mLlLowEnergy.setVisibility(View.GONE);
                        mLlEnergyNormal.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }
}
