/*
 * Firmware update screen: start opens it, onCreate sets the layout, and onPostCreate sets up the
 * toolbar with a back button, no action button and a title. ButterKnife binds the progress bar,
 * both tip layouts and the toggle button, whose clicks reach onViewClicked. onSuccess and onError
 * are the presenter's result callbacks.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.UpdateFirmWarePresenter;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import nucleus.factory.RequiresPresenter;

/**
 * 更新固件
 */
@RequiresPresenter(UpdateFirmWarePresenter.class)
public class UpdateFirmWareActivity extends BaseToolbarActivity<UpdateFirmWarePresenter> {

    @BindView(R.id.ll_updating_tip)
    LinearLayout mLlUpdatingTip;
    @BindView(R.id.ll_wel_tip)
    LinearLayout mLlWelTip;
    @BindView(R.id.btn_toggle)
    Button mBtnToggle;
    @BindView(R.id.number_progress_bar)
    NumberProgressBar mNumberProgressBar;

    public static void start(Context context) {
        // A null context falls back to the application context, and any context that is not an
        // Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, UpdateFirmWareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_update_firmware);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the content view, so the toolbar can be configured.
        initViews();
    }

    private void initViews() {
        getToolbar().showBackButton(true).setBackButton(" ")
                .showActionButton(false)
                .setTitle("更新固件");


    }

    @OnClick(R.id.btn_toggle)
    public void onViewClicked() {
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onError(Throwable error) {

    }
}
