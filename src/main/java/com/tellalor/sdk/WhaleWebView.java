package com.tellalor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gg.log.GLog;
import com.tellalor.framework.module.webView.WhaleWebViewListener;

/** A full-screen web view over the game; its page calls the game through {@value #JS_NAME}.callNative(string). */
public final class WhaleWebView {
    public static final String JS_NAME = "WhaleJs";
    private static WebView openView;

    public static void openWebView(Activity activity, String url, WhaleWebViewListener listener) {
        WebView view = new WebView(activity);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebViewClient(new WebViewClient());
        view.addJavascriptInterface(new JsBridge(listener), JS_NAME);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> openView = null);
        dialog.show();
        view.loadUrl(url);
        openView = view;
    }

    /** Evaluates the script in the open view. */
    public static void nativeCallJs(String data) {
        if (openView == null) {
            GLog.d("WhaleWebView", "nativeCallJs with no web view open: " + data);
            return;
        }
        openView.evaluateJavascript(data, null);
    }

    /** The page's way to the game. */
    public static final class JsBridge {
        private final WhaleWebViewListener listener;

        JsBridge(WhaleWebViewListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void callNative(String data) {
            listener.onJsCallNative(data);
        }
    }
}
