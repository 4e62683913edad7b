/*
 * Second step of the password reset. It takes the phone and SMS code passed by start(), reads the
 * new password twice, validates them, and on the toolbar save button sends the phone, the
 * encrypted password and the code to the presenter. On success a dialog confirms the change: its
 * positive button opens LoginActivity and closes this screen, and its negative button does
 * nothing. The phone, code and last-read password are @State fields, saved and restored with the
 * activity state.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.ForgetPwdPresenter;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

/**
 * Description:忘记密码第2步
 */
@RequiresPresenter(ForgetPwdPresenter.class)
public class ForgetPwd2Activity extends BaseToolbarActivity<ForgetPwdPresenter> {

    /**
     * The extra keys are shared by start() and onCreate, so both sides must use these same
     * constants.
     */
    private static final String EXTRA_PHONE = "EXTRA_PHONE";
    @State
    String mPhone;

    private static final String EXTRA_SMS_CODE = "EXTRA_SMS_CODE";
    @State
    String mVerifyCode;

    @State
    String mNewPwd;

    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_new_pwd_again)
    EditText mEdtNewPwdAgain;

    /**
     * Carries the step-one values forward. A null context falls back to the application context,
     * and a non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String phone, String verifyCode) {
        if (context == null) {
            context = App.appContext();
        }

        Intent intent = new Intent(context, ForgetPwd2Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_SMS_CODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_forget_pwd_2);

        // Both values come from the extras written by start().
        mPhone = getIntent().getStringExtra(EXTRA_PHONE);
        mVerifyCode = getIntent().getStringExtra(EXTRA_SMS_CODE);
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
                .setTitle("忘记密码");
    }

    @Override
    public void onActionButtonClick(View v) {
        super.onActionButtonClick(v);
        // Nothing is sent unless preCheck passes. preCheck also fills mNewPwd, which is encrypted
        // with SecurityUtils only for the request, so the field itself keeps the plain text.
        if (preCheck()) {
            showProgress();
            getPresenter().requestResetPwd(mPhone, SecurityUtils
                    .encrypt(mNewPwd), mVerifyCode)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(Boolean result) {
                            // The dialog shows a notice that the login password was changed and
                            // asks the user to log in again. Only the positive choice leaves the
                            // screen.
                            DialogUtil.showCommonDialog(ForgetPwd2Activity.this, "提示", "登录密码修改成功，请重新登录。", "确定",
                                    "取消", new DialogUtil.CommonCallbackWithCancel() {
                                        @Override
                                        public void onPositive() {
                                            LoginActivity.start(ForgetPwd2Activity.this);
                                            finish();
                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Progress is hidden on error or completion; onNext leaves it to
                            // onComplete.
                            hideProgress();
                        }

                        @Override
                        public void onComplete() {
                            hideProgress();

                        }
                    });
        }
    }

    /**
     * 预先检测
     */
    private boolean preCheck() {
        // The first field is stored in mNewPwd for the save handler. The || chain checks phone,
        // then code, then the password rule, and stops at the first failure. Only after all three
        // pass are the two entries compared; for example "abc123" against "abc124" fails with a
        // mismatch toast.
        mNewPwd = String.valueOf(mEdtNewPwd.getText());
        String newPwdAgain = String.valueOf(mEdtNewPwdAgain.getText());
        if (!CheckUtil.checkPhone(mPhone, true)
                || !CheckUtil.checkInput(mVerifyCode, "验证码")
                || !CheckUtil.checkPwd(mNewPwd)) {
            return false;
        }

        if (!mNewPwd.equals(newPwdAgain)) {
            SDToast.showToast("密码与重复密码输入不一致");
            return false;
        }

        return true;
    }
}
