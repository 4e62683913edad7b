/*
 * Screen for choosing the user's sex with two checkboxes that behave as one choice. Each
 * checkbox's change listener records MAN or FEMALE in mCurrentSex and unchecks the other box, and
 * tapping either surrounding row checks that row's box. The cached account is read once in
 * onCreate and preselects a box in initViews. After a true result from the presenter, the
 * account's sex is set to "1" or "2" and the account is stored again before the screen closes.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.UserModel;
import com.synolor.zhidianbao.presenter.PersonModifySexPresenter;
import com.synolor.zhidianbao.utils.account.AccountManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(PersonModifySexPresenter.class)
public class PersonModifySexActivity extends BaseToolbarActivity<PersonModifySexPresenter> {
    /**
     * MAN and FEMALE are sent as their decimal strings, the same "1" and "2" that initViews
     * compares and onNext stores.
     */
    public static final int MAN = 1;
    public static final int FEMALE = 2;
    public static final String EXTRA_SEX = "EXTRA_SEX";
    @BindView(R.id.cb_check_man)
    CheckBox mCbCheckMan;
    @BindView(R.id.ll_man)
    LinearLayout mLlMan;
    @BindView(R.id.cb_check_female)
    CheckBox mCbCheckFemale;
    @BindView(R.id.ll_female)
    LinearLayout mLlFemale;

    /**
     * Defaults to MAN; initViews overwrites it from the account before any listener is attached.
     */
    private int mCurrentSex = MAN;
    /**
     * Read once in onCreate, before initViews uses it. It may be null when no account is cached;
     * the choice is still sent, but nothing is stored locally.
     */
    private UserModel mUserModel;

    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, PersonModifySexActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_person_modify_sex);
        mUserModel = AccountManager.INSTANCE.getCurrentAccount();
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
                .setTitle("修改性别");
        // Any non-empty value other than "1" selects the female box. An empty value or a missing
        // account selects the male box. For example, a stored "0" checks the female box.
        if (mUserModel != null && !TextUtils.isEmpty(mUserModel.getSex())) {
            if ("1".equals(mUserModel.getSex())) {
                mCurrentSex = 1;
                mCbCheckMan.setChecked(true);
            } else {
                mCurrentSex = 2;
                mCbCheckFemale.setChecked(true);
            }
        } else {
            mCurrentSex = MAN;
            mCbCheckMan.setChecked(true);
        }
        // The listeners are attached after the initial setChecked calls, so the preselection does
        // not fire them. An uncheck event is ignored. Tapping a checked box directly unchecks it
        // without changing mCurrentSex, so the last selected value is still what gets sent.
        mCbCheckMan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentSex = MAN;
                mCbCheckFemale.setChecked(false);
            }
        });
        mCbCheckFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mCurrentSex = FEMALE;
                mCbCheckMan.setChecked(false);
            }
        });
    }

    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
        // No input check precedes the request, because mCurrentSex is only ever assigned MAN or
        // FEMALE.
        showProgress();
        getPresenter()
                .requestModifyUserInfo(String.valueOf(mCurrentSex))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean isNotCurrent) {
                        if (isNotCurrent) {
                            SDToast.showToast("修改成功");
                            if (mUserModel != null) {
                                // mCurrentSex is mapped back to the account's string form, so any
                                // value other than 1 is stored as "2".
                                if (mCurrentSex == 1) {
                                    mUserModel.setSex("1");
                                } else {
                                    mUserModel.setSex("2");
                                }
                                AccountManager.INSTANCE.storeAccount(mUserModel);
                            }
                            finish();
                        }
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

    /**
     * A row tap checks its box only if it is not already checked. The change listener then updates
     * mCurrentSex and clears the other box.
     */
    @OnClick({R.id.ll_man, R.id.ll_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_man:
                if (!mCbCheckMan.isChecked()) {
                    mCbCheckMan.setChecked(true);
                }
                break;
            case R.id.ll_female:
                if (!mCbCheckFemale.isChecked()) {
                    mCbCheckFemale.setChecked(true);
                }
                break;
        }
    }
}
