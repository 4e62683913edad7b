/*
 * Keeps the running Application in a static field so appContext() can reach it, and initialises
 * SDLibrary with it in onCreate.
 */
package com.synolor.zhidianbao;

import android.app.Application;
import android.content.Context;

import com.fanwe.library.SDLibrary;

public class App extends Application {

    private static App instance;

    public static Context appContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDLibrary.getInstance().init(this);
    }
}
