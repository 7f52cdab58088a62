package com.tellalor.sdk;

import android.app.Activity;

/** The app's page in the store, for each of the three calls. */
public final class WhaleStore {
    public static void openStore(Activity activity) {
        openStorePage(activity);
    }

    public static void openStoreReview(Activity activity) {
        openStorePage(activity);
    }

    public static void openStoreUpdate(Activity activity) {
        openStorePage(activity);
    }

    private static void openStorePage(Activity activity) {
        WhaleUtils.openUri(activity, "market://details?id=" + activity.getPackageName());
    }
}
