/*
 * Shows a full-screen splash image and closes itself after three seconds.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseToolbarActivity {

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    /**
     * Takes an Activity, so the intent joins that task and needs no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setToolbarContentView(R.layout.act_splash);
        // The 3000 ms timer waits on the io scheduler, and finish is then delivered back on the
        // main thread.
        Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> finish());
    }
}
