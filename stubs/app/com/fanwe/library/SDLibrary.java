// Stand-in for the fanwe SDLibrary's SDLibrary, which no registry serves: holds the Application
// that the app's App.onCreate hands to init, so the SD* utilities can take their Context from it.
package com.fanwe.library;

import android.app.Application;

public class SDLibrary {

    private static final SDLibrary INSTANCE = new SDLibrary();

    private Application mApplication;

    public static SDLibrary getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
