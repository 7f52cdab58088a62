package com.tellalor.sdk;

import android.app.Activity;

public final class WhaleStore {
    public static void openStore(Activity activity) {
        WhaleSDK.notSupport("openStore");
    }

    public static void openStoreReview(Activity activity) {
        WhaleSDK.notSupport("openStoreReview");
    }

    public static void openStoreUpdate(Activity activity) {
        WhaleSDK.notSupport("openStoreUpdate");
    }
}
