/*
 * Reads and writes three boolean switches in a private SharedPreferences file; each getter and
 * setter pair shares one key.
 */
package com.synolor.zhidianbao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The switches of the settings screen: message push (the socket logs in with messages on or off by
 * it), sound and the third switch. All start on.
 */
public class SharePreferenceManager {

    /**
     * Changing this name or the keys below makes saved choices unreadable, so all switches fall
     * back to on.
     */
    private static final String FILE = "setting";
    private static final String KEY_SWB_MEG = "swb_meg";
    private static final String KEY_SWB_TONE = "swb_tone";
    private static final String KEY_SWB_VIDEO = "swb_video";

    /**
     * Holds no state; every call reopens the file through the given Context, so any Context of the
     * app works.
     */
    private static final SharePreferenceManager INSTANCE = new SharePreferenceManager();

    public static SharePreferenceManager instance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getSwb_meg(Context context) {
        return preferences(context).getBoolean(KEY_SWB_MEG, true);
    }

    public void setSwb_meg(Context context, boolean open) {
        // apply updates memory at once, so a following get sees the new value, and writes to disk
        // in the background.
        preferences(context).edit().putBoolean(KEY_SWB_MEG, open).apply();
    }

    public boolean getSwb_tone(Context context) {
        return preferences(context).getBoolean(KEY_SWB_TONE, true);
    }

    public void setSwb_tone(Context context, boolean open) {
        preferences(context).edit().putBoolean(KEY_SWB_TONE, open).apply();
    }

    public boolean getSwb_video(Context context) {
        return preferences(context).getBoolean(KEY_SWB_VIDEO, true);
    }

    public void setSwb_video(Context context, boolean open) {
        preferences(context).edit().putBoolean(KEY_SWB_VIDEO, open).apply();
    }
}
