/*
 * Process-wide holder of one Activity reference that callers set and read; it is null until
 * setCurrActivity is called and keeps the last value set.
 */
package com.gg.android;

import android.app.Activity;

public final class GAndroidManager {
    private static final GAndroidManager INS = new GAndroidManager();
    private Activity currActivity;

    public static GAndroidManager getIns() {
        return INS;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    public void setCurrActivity(Activity activity) {
        this.currActivity = activity;
    }
}
