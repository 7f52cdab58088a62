package com.tellalor.sdk;

import com.tellalor.framework.module.notice.WhaleRequestNoticesListener;

public final class WhaleNotice {
    public static void requestNotices(WhaleRequestNoticesListener listener) {
        listener.onRequestFail(WhaleSDK.notSupport("requestNotices"));
    }
}
