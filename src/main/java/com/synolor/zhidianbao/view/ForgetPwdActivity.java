/*
 * First step of the password reset. The user enters a phone number and can ask for an SMS code,
 * which also starts a 60-second countdown on the request button. The toolbar "next" button checks
 * the inputs, has the presenter verify the code, and on success starts ForgetPwd2Activity with the
 * phone and code. Both handlers copy the inputs into @State fields, which keep their last values
 * across recreation.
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

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.ForgetPwdPresenter;
import com.synolor.zhidianbao.requestBean.VerifySmsBean;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.RxUtil;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import nucleus.factory.RequiresPresenter;

/**
 * Description:忘记密码
 */
@RequiresPresenter(ForgetPwdPresenter.class)
public class ForgetPwdActivity extends BaseToolbarActivity<ForgetPwdPresenter> {

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @State
    String mPhone;

    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;

    @State
    String mVerifyCode;

    @BindView(R.id.btn_request_code)
    Button mBtnRequestCode;

    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }

        Intent intent = new Intent(context, ForgetPwdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_forget_pwd);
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
                .setTitle("忘记密码");
    }

    @Override
    public void onActionButtonClick(View v) {
        // Navigation happens only in the success callback. An error is just printed, and the user
        // stays on this screen to retry.
        if (preCheck()) {
            ForgetPwdActivity activity = this;
            // The constructor takes the code first and the phone second.
            VerifySmsBean bean = new VerifySmsBean(mVerifyCode, mPhone);
            getPresenter().verifySmsCode(bean)
                    .subscribe(result -> {
                        ForgetPwd2Activity.start(activity, mPhone, mVerifyCode);
                    }, error -> {
                        error.printStackTrace();
                    });
        }

    }

    /**
     * 预先检测
     */
    private boolean preCheck() {
        // Both inputs are copied into state before checking. The phone is validated first, and the
        // code check runs only if the phone passes.
        mPhone = String.valueOf(mEdtPhone.getText());
        mVerifyCode = String.valueOf(mEdtVerifyCode.getText());

        if (!CheckUtil.checkPhone(mPhone, true)
                || !CheckUtil.checkInput(mVerifyCode, "验证码")) {
            return false;
        }

        return true;
    }

    @OnClick(R.id.btn_request_code)
    public void onViewClicked() {
        mPhone = String.valueOf(mEdtPhone.getText());
        mVerifyCode = String.valueOf(mEdtVerifyCode.getText());

        // Only the phone is required here; the code field is copied but not checked. The countdown
        // starts before the request is sent, so it runs whether or not the request succeeds, and a
        // success result is ignored.
        if (CheckUtil.checkPhone(mPhone, true)) {
            // 60秒倒计时
            RxUtil.getCountdown(60L, mBtnRequestCode, provider);
            getPresenter().requestResetPwdSmsCode(mPhone)
                    .subscribe(result -> {
                    }, error -> {
                        error.printStackTrace();
                    });
        }
    }
}
