/*
 * Logs in with a phone number and password by chaining two presenter calls. The login request,
 * which gets the encrypted password, returns tokens that AccountManager stores before the
 * user-info request is made, and that request's result is stored as the account. Only when both
 * steps succeed does the screen open MainActivity with type 2 and finish; an error at either step
 * is logged and only hides the progress. The register and forgot-password links open their own
 * screens.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.LoginPresenter;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import nucleus.factory.RequiresPresenter;

/**
 * 登录: phone and password; the tokens and the user are stored before the main screen opens.
 */
@RequiresPresenter(LoginPresenter.class)
public class LoginActivity extends BaseToolbarActivity<LoginPresenter> {

    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_pwd)
    EditText mEdtPwd;

    /**
     * Clears the task, so no screen of the old session stays behind the login screen.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK also lets the application-context fallback start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_login);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // No back button: the task was cleared, so there is no screen below this one.
        getToolbar().showBackButton(false)
                .showActionButton(false)
                .setTitle("登录");
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        String phone = String.valueOf(mEdtPhone.getText());
        String password = String.valueOf(mEdtPwd.getText());
        if (!CheckUtil.checkPhone(phone, true) || !CheckUtil.checkInput(password, "密码")) {
            return;
        }
        Context context = this;
        showProgress();
        // The password is passed through SecurityUtils.encrypt before the request.
        addDisposable(getPresenter().requestLogin(phone, SecurityUtils.encrypt(password))
                .flatMap(tokenModel -> {
                    AccountManager.INSTANCE.storeToken(tokenModel.getAccessToken());
                    AccountManager.INSTANCE.storeRefreshToken(tokenModel.getRefreshToken());
                    return getPresenter().requestUserInfo();
                }).subscribe(userModel -> {
                    hideProgress();
                    AccountManager.INSTANCE.storeAccount(userModel);
                    // Type 2 is not 0, so MainActivity.onCreate does not show the splash.
                    MainActivity.start(context, 2);
                    finish();
                }, throwable -> {
                    throwable.printStackTrace();
                    hideProgress();
                }));
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClicked() {
        RegisterActivity.start(this);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void onForgetPwdClicked() {
        ForgetPwdActivity.start(this);
    }
}
