/*
 * Settings screen with three switches, a row that clears an image cache folder on external
 * storage, and a row that opens AboutActivity. The switch states are loaded from and saved to
 * SharePreferenceManager. Views are filled in onPostCreate, after onCreate has set the layout. The
 * cache clear runs on a new thread and returns to the main thread through handler to hide the
 * progress indicator and show a toast.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fanwe.library.utils.SDToast;
import com.kyleduo.switchbutton.SwitchButton;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.presenter.AboutPresenter;
import com.synolor.zhidianbao.utils.FileUtils;
import com.synolor.zhidianbao.utils.Logs;
import com.synolor.zhidianbao.utils.SharePreferenceManager;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import java.io.File;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(AboutPresenter.class)
public class SettingActivity extends BaseToolbarActivity<AboutPresenter> {
    /**
     * A null context falls back to the application context. FLAG_ACTIVITY_NEW_TASK is set because
     * starting an activity from a non-activity context requires it.
     */
    public static void start(Context context) {
        if (context == null) {
            context = App.appContext();
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @BindView(R.id.swb_meg)
    SwitchButton swbMeg;
    @BindView(R.id.swb_tone)
    SwitchButton swbTone;
    @BindView(R.id.swb_video)
    SwitchButton swbVideo;
    @BindView(R.id.relat_clean)
    RelativeLayout relatClean;
    @BindView(R.id.relat_about)
    RelativeLayout relatAbout;
    /**
     * Bound to the main looper so that work posted from the cleaning thread can change the UI.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_setting);
        Logs.d("GetuiSdkDemo","启动SettingActivity");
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
                .showActionButton(false)
                .setTitle("设置");
        //设置开关默认值
        swbMeg.setChecked(SharePreferenceManager.instance().getSwb_meg(this));
        swbTone.setChecked(SharePreferenceManager.instance().getSwb_tone(this));
        swbVideo.setChecked(SharePreferenceManager.instance().getSwb_video(this));
    }

    /**
     * Only defers to the base class; the action button is hidden in initViews.
     */
    @Override
    public void onActionButtonClick(View view) {
        super.onActionButtonClick(view);
    }

    @OnClick({R.id.swb_meg, R.id.swb_tone, R.id.swb_video, R.id.relat_clean, R.id.relat_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.swb_meg:
                // Each switch click stores that switch's checked state as read when onViewClicked
                // runs.
                SharePreferenceManager.instance().setSwb_meg(this, swbMeg.isChecked());
                break;
            case R.id.swb_tone:
                SharePreferenceManager.instance().setSwb_tone(this, swbTone.isChecked());
                break;
            case R.id.swb_video:
                SharePreferenceManager.instance().setSwb_video(this, swbVideo.isChecked());
                break;
            case R.id.relat_clean:
                //清除缓存
                showProgress();
                // File deletion runs off the main thread. The progress indicator shown just before
                // stays up until the posted runnable hides it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteFolder(Environment.getExternalStorageDirectory() + File.separator + "myimages/");
                        // hideProgress and the toast are posted back because views may only be
                        // changed on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                SDToast.showToast("清除缓存成功");
                            }
                        });
                    }
                }).start();
                break;
            case R.id.relat_about:
                AboutActivity.start(this);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onStop() {
        // Only logs before the normal stop handling.
        Logs.d("GetuiSdkDemo","onStopSettingActivity");
        super.onStop();
    }
}
