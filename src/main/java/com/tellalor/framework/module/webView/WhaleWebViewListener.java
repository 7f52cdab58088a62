package com.tellalor.framework.module.webView;

public interface WhaleWebViewListener {
    void onJsCallNative(String jsonData);
}
