/*
 * Shows a QR code for sharing an address and refreshes it on a timer. After the layout is set,
 * initViews schedules QRTimerTask on a java.util.Timer. Each tick posts to the main thread, which
 * asks the presenter for a code string for the address and draws it into ivQrcode. The Timer is
 * cancelled in onDestroy, which ends further ticks.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.InstallPostionShareQRPresenter;
import com.synolor.zhidianbao.requestBean.AddressIdBean;
import com.synolor.zhidianbao.utils.QRCode;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(InstallPostionShareQRPresenter.class)
public class InstallPostionShareQRActivity extends BaseToolbarActivity<InstallPostionShareQRPresenter> {

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.text_tip1)
    TextView textTip1;

    /**
     * Parsed from the addreid string extra in onCreate; stays -1 when the extra is missing or
     * empty.
     */
    int addressId_ = -1;

    public static void start(Context context, String addressId) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, InstallPostionShareQRActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("addreid", addressId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_share_positon_qr);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("addreid"))){
            addressId_ = Integer.valueOf(getIntent().getStringExtra("addreid"));
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    QRTimerTask mQRTimerTask;
    /**
     * Seconds between refreshes; schedule multiplies it by 1000, so 60 gives a 60000 ms interval.
     */
    int period = 60;//60s一次
    Timer time = new Timer();
    /**
     * Bound to the main looper, so the posted request and its view updates run on the UI thread
     * rather than on the Timer's background thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("用电地址共享");

        mQRTimerTask = new QRTimerTask();
        // The first fetch comes after 500 ms, then one every 60000 ms while period is 60.
        time.schedule(mQRTimerTask, 500, period * 1000);
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer discards its scheduled ticks, so no further ticks are posted once
        // the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    class QRTimerTask extends TimerTask {

        @Override
        public void run() {
            //定时获取二维码
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestShareWithQrCode(new AddressIdBean(addressId_));
                }
            });
        }
    }
    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
    }

    @OnClick(R.id.iv_qrcode)
    public void onViewClicked() {
    }

    //获取用电站共享 的二维码图片
    private void requestShareWithQrCode(AddressIdBean addressIdBean) {
        // Each tick starts a new request with its own subscription, and the progress indicator
        // shows until that request completes or fails.
        showProgress();
        getPresenter().requestShareWithQrCode(addressIdBean)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String string) {
                        // QRCode.createQRCode encodes the received string into a bitmap, which
                        // replaces the previous image.
                        ivQrcode.setImageBitmap(QRCode.createQRCode(string));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress is hidden and a short toast reports that the QR
                        // code could not be fetched.
                        hideProgress();
                        e.printStackTrace();
                        Toast.makeText(InstallPostionShareQRActivity.this, "获取二维码失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });

    }
    /**
     * Same flow as requestShareWithQrCode, but it passes the bare int id to
     * requestShareWithQrCodeV1 and shows no toast on error.
     */
    private void requestShareWithQrCodeV1(int addressId) {
        showProgress();
        getPresenter().requestShareWithQrCodeV1(addressId)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String code) {
                        ivQrcode.setImageBitmap(QRCode.createQRCode(code));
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
}
