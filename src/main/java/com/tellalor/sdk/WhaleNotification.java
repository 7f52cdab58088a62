package com.tellalor.sdk;

import com.tellalor.framework.module.notification.WhaleNotificationListener;

public final class WhaleNotification {
    public static void registerNotificationListener(WhaleNotificationListener listener) {
        WhaleSDK.notSupport("registerNotificationListener");
    }
}
