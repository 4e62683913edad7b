/*
 * Runs the second registration step, taking the phone number and SMS code handed over by start and
 * asking for a password twice. On the toolbar's save action it validates the password, encrypts it
 * and registers through the presenter. It stores the returned tokens, then requests the user
 * profile, stores that account, opens the main screen and finishes. Phone and code are also kept
 * as saved state.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.Register2Presenter;
import com.synolor.zhidianbao.requestBean.RegisterBean;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(Register2Presenter.class)
public class Register2Activity extends BaseToolbarActivity<Register2Presenter> {

    /**
     * A null context falls back to the application context, and a non-activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String phone, String code) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, Register2Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("EXTRA_PHONE", phone);
        intent.putExtra("EXTRA_SMS_CODE", code);
        context.startActivity(intent);
    }

    @State
    String mPhone;
    @State
    String mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_register2);
        // Either field stays null if its extra was not passed, and the save action then rejects
        // the request with a toast.
        mPhone = getIntent().getStringExtra("EXTRA_PHONE");
        mVerifyCode = getIntent().getStringExtra("EXTRA_SMS_CODE");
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
                .setActionButton("保存")
                .setTitle("用户注册");
    }

    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edt_pwd_again)
    EditText mEdtPwdAgain;

    @Override
    public void onActionButtonClick(View v) {
        Context context = this;
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mVerifyCode)) {
            SDToast.showToast("参数异常,请返回重试");
            return;
        }

        // Both inputs are read at tap time, so the text as it stands when save is pressed is what
        // gets checked.
        String password = String.valueOf(mEdtPwd.getText());
        String passwordAgain = String.valueOf(mEdtPwdAgain.getText());
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            SDToast.showToast("请输入密码");
            return;
        }
        if (!password.equals(passwordAgain)) {
            SDToast.showToast("密码与重复密码输入不一致");
            return;
        }
        // When checkPwd returns false, the method ends without a request and without a toast of
        // its own.
        if (CheckUtil.checkPwd(password)) {
            // Only the encrypted password goes into the request bean; its constructor takes code,
            // phone and password in that order.
            String securityPwd = SecurityUtils.encrypt(password);

            //发起注册请求,并保存用户数据
            getPresenter().register(new RegisterBean(mVerifyCode, mPhone, securityPwd))
                    .flatMap(tokenModel -> {
                        // Inside flatMap the tokens are stored before requestUserInfo is called,
                        // and that call's result then continues the chain.
                        AccountManager.INSTANCE.storeToken(tokenModel.getAccessToken());
                        AccountManager.INSTANCE.storeRefreshToken(tokenModel.getRefreshToken());
                        return getPresenter().requestUserInfo();
                    }).subscribe(userModel -> {
                //保存用户信息
                hideProgress();
                AccountManager.INSTANCE.storeAccount(userModel);
                // The 2 passed to the main screen is used as it stands; finish closes this step so
                // Back does not return to it.
                MainActivity.start(context, 2);
                finish();
            }, throwable -> {
                // A failure in either the register call or the profile call ends here with a
                // single retry toast.
                throwable.printStackTrace();
                hideProgress();
                SDToast.showToast("注册失败,请重试");
            });
        }
    }

    /**
     * The register flow reports its results through the subscription callbacks above, not through
     * these two methods.
     */
    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
