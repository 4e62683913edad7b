/*
 * Screen where the signed-in user edits a nickname. The toolbar action button reads the text field
 * and sends it through the presenter's modify request. When the result is true, the new name is
 * written into the stored account and the screen closes. The EditText is filled in by the view
 * binding class, and the presenter type comes from the RequiresPresenter annotation. The
 * Observer's disposable is handed to addDisposable so the base activity holds it.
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
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.presenter.PersonModifyNamePresenter;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PersonModifyNamePresenter.class)
public class PersonModifyNameActivity extends BaseToolbarActivity<PersonModifyNamePresenter> {
    @BindView(R.id.edt_nick_name)
    EditText mEdtNickName;

    /**
     * Falls back to the application context when none is given. A non-Activity context has no task
     * of its own to start into, so FLAG_ACTIVITY_NEW_TASK is added in that case.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, PersonModifyNameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_person_modify_name);
    }

    /**
     * Toolbar setup runs here, after onCreate has installed the layout through
     * setToolbarContentView.
     */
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
                .setTitle("修改昵称");
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // Only an empty string is rejected. Text made only of spaces passes TextUtils.isEmpty and
        // is sent as the new name.
        String name = String.valueOf(mEdtNickName.getText());
        if (TextUtils.isEmpty(name)) {
            SDToast.showToast("请输入昵称");
            return;
        }
        showProgress();
        getPresenter().requestModifyUserInfo(name).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean isNotCurrent) {
                // Only a true result updates the account and finishes the screen. A false result
                // leaves the screen open, and onComplete hides the progress indicator.
                if (isNotCurrent) {
                    SDToast.showToast("修改成功");
                    // The cached account is updated only if one exists. The screen finishes
                    // whether or not it does.
                    UserModel userModel = AccountManager.INSTANCE.getCurrentAccount();
                    if (userModel != null) {
                        userModel.setNickName(name);
                        AccountManager.INSTANCE.storeAccount(userModel);
                    }
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                hideProgress();
                SDToast.showToast("修改失败");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
    }
}
