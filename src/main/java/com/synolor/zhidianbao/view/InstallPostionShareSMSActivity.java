/*
 * Shares one address with another user by phone. The user first requests a code for the entered
 * phone number, then enters that code and presses the toolbar action, which sends the address id,
 * phone and code to the presenter. The address id arrives as an intent extra read in onCreate.
 * Both requests are presenter observables whose subscriptions go to addDisposable. A successful
 * share closes the screen, and a successful code request starts a 60-second countdown on the
 * button.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.InstallPostionShareQRPresenter;
import com.synolor.zhidianbao.requestBean.ShareWithSmsCodeBean;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.RxUtil;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 * 短信验证码共享用电地址：验证码发到被共享人的手机，填入后共享
 */
@RequiresPresenter(InstallPostionShareQRPresenter.class)
public class InstallPostionShareSMSActivity extends BaseToolbarActivity<InstallPostionShareQRPresenter> {

    /**
     * 短信验证码类型：4 共享用电地址
     */
    public static final int SMS_TYPE_SHARE_ADDRESS = 4;

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.btn_request_code)
    Button mBtnRequestCode;

    /**
     * Starts as an empty string, so a missing extra leaves it empty rather than null.
     */
    String addressId = "";

    public static void start(Context context, String addressId) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, InstallPostionShareSMSActivity.class);
        // A context that is not an activity, such as the application-context fallback, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key "addreid" must match the read in onCreate.
        intent.putExtra("addreid", addressId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_share_positon_sms);
        if (getIntent().getStringExtra("addreid") != null) {
            addressId = getIntent().getStringExtra("addreid");
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(true).setActionButton("共享")
                .setTitle("短信共享");
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // Both values go to CheckUtil and to the request as typed, without trimming.
        String phone = String.valueOf(mEdtPhone.getText());
        String smsCode = String.valueOf(mEdtVerifyCode.getText());
        // The phone is checked first; the code is checked only when the phone passes.
        if (!CheckUtil.checkPhone(phone, true) || !CheckUtil.checkInput(smsCode, "验证码")) {
            return;
        }
        showProgress();
        getPresenter().requestShareWithSmsCode(new ShareWithSmsCodeBean(addressId, phone, smsCode))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // On false the screen stays open so the user can try again; onComplete
                        // hides the progress in both cases.
                        if (result) {
                            SDToast.showToast("共享成功");
                            finish();
                        } else {
                            SDToast.showToast("共享失败");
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

    /**
     * 获取验证码，成功后按钮倒计时60秒
     */
    @OnClick(R.id.btn_request_code)
    public void onViewClicked() {
        String phone = String.valueOf(mEdtPhone.getText());
        if (!CheckUtil.checkPhone(phone, true)) {
            return;
        }
        // This request shows no progress, and an error is only logged.
        getPresenter().requestSmsCode(new SmsBean(phone, SMS_TYPE_SHARE_ADDRESS))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The countdown starts only on success, so after a failed request the
                        // button can be tapped again at once; provider is inherited from the base
                        // activity and passed along with the button.
                        if (result) {
                            RxUtil.getCountdown(60L, mBtnRequestCode, provider);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
