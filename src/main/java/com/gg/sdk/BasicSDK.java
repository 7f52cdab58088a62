/*
 * Base class for adapters. It stores the activity, runs the subclass's own init and destroy steps,
 * and reports the init outcome to SDKManager, which waits for one report from each adapter.
 */
package com.gg.sdk;

import android.app.Activity;
import android.content.Intent;

import com.gg.log.GLog;
import com.gg.result.ErrorMsg;

/**
 * Base of every adapter: keeps the activity and reports the end of init to SDKManager.
 */
public abstract class BasicSDK implements ISDK {
    private final SDKType type;
    private Activity activity;

    public BasicSDK(SDKType type) {
        this.type = type;
    }

    @Override
    public void init(Activity activity) {
        // Stored before subInit so the subclass can call getActivity while it initialises.
        this.activity = activity;
        this.subInit();
    }

    @Override
    public void destroy() {
        this.subDestroy();
    }

    protected abstract void subInit();

    protected abstract void subDestroy();

    public Activity getActivity() {
        return activity;
    }

    @Override
    public SDKType getType() {
        return type;
    }

    protected void log(String msg) {
        GLog.d(type.getName(), msg);
    }

    /**
     * Each adapter must call initSucceed or initFail once per init, or SDKManager's InitListener
     * never fires; extra calls are ignored.
     */
    protected void initSucceed() {
        SDKManager.getIns().onSDKInited(this, true);
    }

    protected void initFail(ErrorMsg errorMsg) {
        // Logged with the SDK type's name as the tag.
        GLog.e(type.getName(), "init fail: " + errorMsg.toJson());
        SDKManager.getIns().onSDKInited(this, false);
    }

    @Override
    public void exitGame() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void uploadData(AnalysisData data) {
    }
}
