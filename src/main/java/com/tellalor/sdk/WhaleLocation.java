package com.tellalor.sdk;

import com.tellalor.framework.module.location.WhaleRequestLocationListener;

public final class WhaleLocation {
    public static void requestLocation(WhaleRequestLocationListener listener) {
        listener.onRequestFail(WhaleSDK.notSupport("requestLocation"));
    }
}
