/*
 * Shows the installed version name on an about screen and, once the screen is built, asks the
 * presenter for the latest update record and compares version codes. The result of that comparison
 * is kept in mHasNewVersion, mNewVersion and mDownloadUrl. The new-version row's click handler
 * reads them later to either start an upgrade through AppUpgradeHelper or show an up-to-date
 * toast. The feedback row opens FeedbackActivity.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDPackageUtil;
import com.fanwe.library.utils.SDToast;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.model.AndroidUpdateModel;
import com.synolor.zhidianbao.presenter.AboutPresenter;
import com.synolor.zhidianbao.utils.AppUpgradeHelper;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;
import com.synolor.zhidianbao.widget.CommonRowView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AboutPresenter.class)
public class AboutActivity extends BaseToolbarActivity<AboutPresenter> {


    @BindView(R.id.tv_version)
    TextView mTvVersion;//版本号
    @BindView(R.id.iv_new_version)
    ImageView mIvNewVersion;
    @BindView(R.id.tv_new_version)
    TextView mTvNewVersion;
    @BindView(R.id.ll_new_version)
    LinearLayout mLlNewVersion;//新版本
    @BindView(R.id.crv_feedback)
    CommonRowView mCrvFeedback;//反馈
    /**
     * Stays false until an update record with a higher version code arrives, so a tap on the row
     * before that shows the up-to-date toast.
     */
    private boolean mHasNewVersion = false;//是否有了新版本标识
    /**
     * Version name and download URL are assigned only when the update record is newer, and are
     * then passed to AppUpgradeHelper.
     */
    private String mNewVersion;
    private String mDownloadUrl;


    /**
     * Falls back to the application context when none is given.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, AboutActivity.class);
        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_about);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Views are set up and the request is sent here, after onCreate has installed the layout
        // through setToolbarContentView.
        super.onPostCreate(savedInstanceState);
        initViews();
        requestUpdateInfo();
    }


    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle("关于");
        mTvVersion.setText("Version " + SDPackageUtil.getVersionName());
    }

    private void requestUpdateInfo() {
        // The progress indicator is hidden by onError or onComplete, whichever ends the stream.
        showProgress();
        getPresenter().requestUpdateModel().subscribe(new Observer<AndroidUpdateModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(AndroidUpdateModel model) {
                // An update exists only when the server code is strictly greater. For example,
                // installed 12 against server 13 marks a new version, while 13 against 13 or 14
                // against 13 clears the flag.
                if (SDPackageUtil.getVersionCode() < model.getVersionCode()) {
                    //不是新版本
                    mIvNewVersion.setVisibility(View.VISIBLE);
                    mTvNewVersion.setText("有新版本");
                    mHasNewVersion = true;
                    mNewVersion = model.getVersion();
                    mDownloadUrl = model.getDownloadUrl();

                } else {//是新版本
                    mIvNewVersion.setVisibility(View.INVISIBLE);
                    mTvNewVersion.setText("");
                    mHasNewVersion = false;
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

    @Override
    public void onActionButtonClick(View actionButton) {
        super.onActionButtonClick(actionButton);

    }

    @OnClick({R.id.ll_new_version, R.id.crv_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_version://新版本
                // Uses the version name and URL saved in onNext.
                if (mHasNewVersion) {
                    new AppUpgradeHelper(AboutActivity.this).check(AboutActivity.this, 0, mDownloadUrl, mNewVersion);
                } else {
                    SDToast.showToast("当前版本为新版本");
                }
                break;
            case R.id.crv_feedback:
                FeedbackActivity.start(this);
                break;
        }
    }
}
