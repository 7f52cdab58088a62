/*
 * Holds the application context, which QuickGameManager.init sets and PassportApi.init reads.
 * getSettings returns the current product config, which keeps its defaults until init's fetch
 * succeeds.
 */
package com.torrora.android.sdk;

import android.content.Context;

import com.torrora.android.login.SdkManager;

public final class SDKImpl {
    private static final SDKImpl INS = new SDKImpl();
    Context context;

    public static SDKImpl getInstance() {
        return INS;
    }

    public Context getContext() {
        return context;
    }

    /** The product config's switches. */
    public SdkManager.ProductConfig getSettings() {
        return SdkManager.initData().getProductConfig();
    }
}
