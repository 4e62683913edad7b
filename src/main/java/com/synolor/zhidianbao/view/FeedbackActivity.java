/*
 * Collects a free-text feedback message, adds the app version code, device model, OS version and
 * the last known coordinates, and submits them through the presenter when the toolbar action
 * button is pressed. A location lookup starts on the first onResume. Coordinates arrive later as
 * bus events tagged TAG_LOCATION and overwrite the latitude and longitude fields, which stay 0.0
 * if no event has come before submission. On success a toast is shown and the screen closes. On
 * error or completion the progress indicator is hidden.
 */
package com.synolor.zhidianbao.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fanwe.library.utils.SDPackageUtil;
import com.fanwe.library.utils.SDToast;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.presenter.FeedbackPresenter;
import com.synolor.zhidianbao.requestBean.FeedbackBean;
import com.synolor.zhidianbao.utils.SystemUtil;
import com.synolor.zhidianbao.utils.TLDLocationManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 * Description:APP意见反馈
 */
@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseToolbarActivity<FeedbackPresenter> {

    @BindView(R.id.edt_feedback)
    EditText mEdtFeedback;

    /**
     * Last received coordinates, written only by onReceive; they default to 0.0, so feedback sent
     * before any location event carries "0.0" for both.
     */
    double latitude;
    double longitude;

    /**
     * Created lazily in onResume; onRequestPermissionsResult dereferences it without a null check,
     * so it relies on onResume having run first.
     */
    private TLDLocationManager mLocationManager;

    /**
     * A null context falls back to the application context, and any non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }

        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_feedback);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Toolbar setup runs here, after onCreate has set the content view.
        initViews();
    }

    private void initViews() {
        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("提交")
                .setTitle("意见反馈");
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        requestFeedback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check makes the location lookup start once per activity instance, not on every
        // return to the foreground.
        if (null == mLocationManager) {
            mLocationManager = new TLDLocationManager();
            mLocationManager.getLocation(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array, as for a cancelled request, does nothing. Index 0 is read as fine
        // location and index 1 as coarse, matching the order used in the re-request below, and
        // both must be granted before getLocation is retried.
        if (grantResults.length != 0) {
            int fineLocation = grantResults[0];
            int coarseLocation = grantResults[1];
            if (fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.getLocation(this);
            } else {
                // On denial the reason is shown and both permissions are asked for again with
                // request code 1, but only while the system still allows a rationale to be shown.
                SDToast.showToast("为了获取定位服务,请允许定位相关权限");
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constant.REQUEST_PERMISSIONS);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the coordinate fields are written on the same thread that
     * reads them in requestFeedback.
     */
    @Subscribe(
            tags = {
                    @Tag("TAG_LOCATION")
            },
            thread = EventThread.MAIN_THREAD//指定在主线程中调用
    )
    public void onReceive(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    /**
     * 意见反馈
     */
    private void requestFeedback() {
        // An empty input gives "", which stops submission with a prompt toast before any request
        // is built.
        String comment = String.valueOf(mEdtFeedback.getText());
        if (TextUtils.isEmpty(comment)) {
            SDToast.showToast("请填写意见反馈");
            return;
        }

        FeedbackBean bean = new FeedbackBean();
        bean.setComment(comment);
        // Numbers become strings by concatenation with "", for example version code 12 becomes
        // "12" and latitude 31.2 becomes "31.2".
        bean.setAppVersion(SDPackageUtil.getVersionCode() + "");
        bean.setPhoneType(SystemUtil.getSystemModel());
        bean.setPhoneVersion(SystemUtil.getSystemVersion());
        bean.setLatitude(latitude + "");
        bean.setLongitude(longitude + "");

        // Progress is shown before subscribing and hidden in onError or onComplete; onNext instead
        // shows a toast and finishes the activity.
        showProgress();
        getPresenter().requestFeedback(bean)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base activity through addDisposable so
                        // the base class keeps track of it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        SDToast.showToast("反馈成功");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }
}
