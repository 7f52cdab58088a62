package com.tellalor.sdk;

import android.app.Activity;

import com.tellalor.framework.module.webView.WhaleWebViewListener;

public final class WhaleWebView {
    public static void openWebView(Activity activity, String url, WhaleWebViewListener listener) {
        WhaleSDK.notSupport("openWebView");
    }

    public static void nativeCallJs(String data) {
        WhaleSDK.notSupport("nativeCallJs");
    }
}
