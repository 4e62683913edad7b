package com.synolor.zhidianbao.view.base;

import android.content.Intent;
import android.os.Bundle;

import nucleus.presenter.Presenter;

/**
 * The base of screens that a push notification opens: the push's payload arrives in onMessage,
 * with the intent that started or re-used the screen.
 */
public abstract class BaseActivityUmengPush<P extends Presenter> extends BaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("body")) {
            onMessage(intent);
        }
    }

    public void onMessage(Intent intent) {
    }
}
