/*
 * Runs the first registration step. The user enters a phone number, requests an SMS code, types it
 * and ticks the agreement. The toolbar's next action then verifies the code through the presenter
 * and opens the password step with the phone and code. Both inputs are copied into fields on each
 * action and kept as saved state. A successful code request starts a 60-second countdown on the
 * request button, and tapping the agreement text opens the registration agreement PDF.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.RegisterPresenter;
import com.synolor.zhidianbao.requestBean.SmsBean;
import com.synolor.zhidianbao.requestBean.VerifySmsBean;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.RxUtil;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(RegisterPresenter.class)
public class RegisterActivity extends BaseToolbarActivity<RegisterPresenter> {

    /**
     * A null context falls back to the application context, and a non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @State
    String mPhone;
    @State
    String mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_register);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        getToolbar()
                .showBackButton(true)
                .setBackButton(" ")
                .showActionButton(true)
                .setActionButton("下一步")
                .setTitle("用户注册");
    }

    @Override
    public void onActionButtonClick(View v) {
        // preCheck also refreshes mPhone and mVerifyCode from the inputs, so it must run before
        // the verify request reads them.
        if (!preCheck()) {
            return;
        }
        Context context = this;

        //校验短信,跳转完善
        getPresenter().verifySmsCode(new VerifySmsBean(mVerifyCode, mPhone))
                .subscribe(aBoolean -> {
                    //跳转到完善界面
                    Register2Activity.start(context, mPhone, mVerifyCode);
                }, throwable -> throwable.printStackTrace());

    }

    /**
     * Runs the checks in order (phone, code, agreement) and returns false at the first failure;
     * only the agreement case shows a toast from this method.
     */
    private boolean preCheck() {
        mPhone = String.valueOf(mEdtAccount.getText());
        mVerifyCode = String.valueOf(mEdtVerifyCode.getText());
        if (!CheckUtil.checkPhone(mPhone, true)) {
            return false;
        }
        if (!CheckUtil.checkInput(mVerifyCode, "验证码")) {
            return false;
        }
        if (!mCbCheck.isChecked()) {
            SDToast.showToast("请同意并勾选智电保用户注册协议");
            return false;
        }
        return true;
    }

    @BindView(R.id.edt_account)
    EditText mEdtAccount;
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.btn_request_code)
    Button mBtnRequestCode;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.tv_register_agreement)
    TextView mTvRegisterAgreement;

    /**
     * Only the request-code button is bound to this overload, so the switch has a single case.
     */
    @OnClick({R.id.btn_request_code})
    public void onViewClicked(View view) {
        // The inputs are re-read so the fields match the screen; only the phone is checked before
        // a code is requested.
        mPhone = String.valueOf(mEdtAccount.getText());
        mVerifyCode = String.valueOf(mEdtVerifyCode.getText());
        switch (view.getId()) {
            case R.id.btn_request_code://请求验证码
                if (!CheckUtil.checkPhone(mPhone, true)) {
                    return;
                }

                // The 1 passed to SmsBean alongside the phone is used as it stands.
                getPresenter().requestSmsCode(new SmsBean(mPhone, 1))
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                Logs.d("RegisterActivity", "aBoolean:" + aBoolean);
                                // Only a true result starts the 60-second countdown on the request
                                // button; a false result leaves the button as it is.
                                if (aBoolean) {
                                    //开启计时
                                    RxUtil.getCountdown(60L, mBtnRequestCode, provider);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
        }
    }

    /**
     * This no-argument overload is bound to the agreement text and opens the agreement PDF.
     */
    @OnClick(R.id.tv_register_agreement)
    public void onViewClicked() {
        PDFViewerActivity.start(this, "用户注册协议.pdf", "用户注册协议");
    }
}
