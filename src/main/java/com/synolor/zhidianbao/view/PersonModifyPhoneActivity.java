/*
 * Screen for changing the account's phone number in two steps. The request-code button checks the
 * number, starts a 60-second countdown on itself and asks the presenter to send an SMS code. The
 * toolbar action button checks the number and the code, then submits both. On a true result a
 * dialog asks for confirmation; confirming logs out, opens the login screen and closes this one.
 * mPhone and mVerifyCode carry Icepick's State annotation, so the save and restore helper keeps
 * them, and every subscription's disposable goes to addDisposable.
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
import com.synolor.zhidianbao.presenter.PersonModifyPhonePresenter;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.RxUtil;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PersonModifyPhonePresenter.class)
public class PersonModifyPhoneActivity extends BaseToolbarActivity<PersonModifyPhonePresenter> {
    @BindView(R.id.edt_new_phone)
    EditText mEdtNewPhone;
    @BindView(R.id.edt_verify_code)
    EditText mEdtVerifyCode;
    @BindView(R.id.btn_request_code)
    Button mBtnRequestCode;
    /**
     * Copies of the field text taken at the last check. preCheck and onViewClicked overwrite them
     * right before each request, so a request never sends stale values.
     */
    @State
    String mPhone;
    @State
    String mVerifyCode;

    /**
     * Uses the application context when none is passed, and adds FLAG_ACTIVITY_NEW_TASK when the
     * context is not an Activity.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, PersonModifyPhoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_person_modify_phone);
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
                .setTitle("手机号码修改");
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // preCheck both validates the input and fills mPhone and mVerifyCode, so it must run
        // before the request that reads them.
        if (!preCheck()) {
            return;
        }
        showProgress();
        getPresenter().requestModifyPhone(mVerifyCode, mPhone)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean isNotCurrent) {
                        // Cancelling the dialog does nothing, so the user stays on this screen.
                        if (isNotCurrent) {
                            DialogUtil.showCommonDialog(PersonModifyPhoneActivity.this,
                                    "提示",
                                    "手机号码修改成功，请重新登录。",
                                    "确定",
                                    "取消",
                                    new DialogUtil.CommonCallbackWithCancel() {
                                        @Override
                                        public void onPositive() {
                                            AccountManager.INSTANCE.logout();
                                            LoginActivity.start(PersonModifyPhoneActivity.this);
                                            finish();
                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                        }
                    }

                    // A failure prints the error and hides the progress indicator; no message is
                    // shown to the user.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }

    /**
     * Reads both fields into the State copies first, then validates them. The && short-circuits:
     * if the phone check fails, the code is not checked and its message is not triggered.
     */
    private boolean preCheck() {
        mPhone = String.valueOf(mEdtNewPhone.getText());
        mVerifyCode = String.valueOf(mEdtVerifyCode.getText());
        return CheckUtil.checkPhone(mPhone, true) &&
                CheckUtil.checkInput(mVerifyCode, "验证码");
    }

    /**
     * The countdown starts as soon as the number passes the check, before the SMS request is sent.
     * Nothing in this method's error path stops it. provider is handed to RxUtil together with the
     * button.
     */
    @OnClick(R.id.btn_request_code)
    public void onViewClicked() {
        mPhone = String.valueOf(mEdtNewPhone.getText());
        if (CheckUtil.checkPhone(mPhone, true)) {
            showProgress();
            RxUtil.getCountdown(60L, mBtnRequestCode, provider);
            getPresenter().requestRequestSmsCode(mPhone).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                // The emitted value is ignored; completion or an error only hides the progress
                // indicator.
                @Override
                public void onNext(Boolean aBoolean) {

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    hideProgress();
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            });
        }
    }
}
