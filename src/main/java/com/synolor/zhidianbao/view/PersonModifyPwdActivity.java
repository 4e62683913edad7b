/*
 * Screen for changing the login password. The toolbar action button checks the old, new and
 * repeated passwords, encrypts old and new with SecurityUtils and sends both through the
 * presenter. On a true result a confirmation dialog appears; confirming logs out, opens the login
 * screen and finishes this one. The entered passwords are held in State fields so Icepick saves
 * them with the instance state. The repeated password is read into a local variable and not kept.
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
import com.synolor.zhidianbao.presenter.PersonModifyPwdPresenter;
import com.synolor.zhidianbao.utils.CheckUtil;
import com.synolor.zhidianbao.utils.DialogUtil;
import com.synolor.zhidianbao.utils.SecurityUtils;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import icepick.State;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PersonModifyPwdPresenter.class)
public class PersonModifyPwdActivity extends BaseToolbarActivity<PersonModifyPwdPresenter> {
    @BindView(R.id.edt_old_pwd)
    EditText mEdtOldPwd;
    @BindView(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edt_new_pwd_again)
    EditText mEdtNewPwdAgain;
    /**
     * These hold the text as typed. Encryption happens only while building the request, so the
     * fields keep the unencrypted values.
     */
    @State
    String mOldPwd;
    @State
    String mNewPwd;

    /**
     * Uses the application context when none is given and adds FLAG_ACTIVITY_NEW_TASK for a
     * non-Activity context.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, PersonModifyPwdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_modify_pwd);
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
                .setTitle("修改密码");
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // preCheck fills mOldPwd and mNewPwd, which the request below reads, so this call must
        // come first.
        if (!preCheck()) {
            return;
        }
        showProgress();
        // Each password is encrypted separately just before the call, so the presenter receives
        // only the SecurityUtils output.
        getPresenter()
                .requestModifyPwd(SecurityUtils.encrypt(mOldPwd), SecurityUtils.encrypt(mNewPwd))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean isNotCurrent) {
                        // On success, confirming the dialog logs out, opens the login screen and
                        // closes this one. Cancelling does nothing.
                        if (isNotCurrent) {
                            DialogUtil.showCommonDialog(PersonModifyPwdActivity.this,
                                    "提示",
                                    "登录密码修改成功，请重新登录。",
                                    "确定",
                                    "取消",
                                    new DialogUtil.CommonCallbackWithCancel() {
                                        @Override
                                        public void onPositive() {
                                            AccountManager.INSTANCE.logout();
                                            LoginActivity.start(PersonModifyPwdActivity.this);
                                            finish();
                                        }

                                        @Override
                                        public void onNegative() {

                                        }
                                    });
                        }
                    }

                    // A failure prints the error and hides the progress indicator; the entered
                    // text stays in the fields.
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
     * checkPwd is applied to the old and new passwords only; the repeat is compared, not checked.
     * String.valueOf never returns null, so the equals call cannot throw here. Example: old and
     * new both pass checkPwd but the repeat differs by one character. equals fails, a toast is
     * shown and false is returned.
     */
    private boolean preCheck() {
        mOldPwd = String.valueOf(mEdtOldPwd.getText());
        mNewPwd = String.valueOf(mEdtNewPwd.getText());
        String confirmPwd = String.valueOf(mEdtNewPwdAgain.getText());
        if (!CheckUtil.checkPwd(mOldPwd) || !CheckUtil.checkPwd(mNewPwd)) {
            return false;
        }
        if (!mNewPwd.equals(confirmPwd)) {
            SDToast.showToast("密码与重复密码输入不一致");
            return false;
        }
        return true;
    }
}
