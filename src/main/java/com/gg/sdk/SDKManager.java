/*
 * Tries to load each SDKType's factory class, makes one adapter per factory found, initialises the
 * adapters and fires one InitListener once all have reported. Callers then find adapters by
 * capability interface and broadcast data and exit calls to them. Lifecycle calls go only to
 * adapters that implement ILifeCycle. All state lives in one process-wide instance and is reset by
 * destroy, which init also calls first.
 */
package com.gg.sdk;

import android.app.Activity;
import android.content.Intent;

import com.gg.android.ILifeCycle;
import com.gg.log.GLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads every adapter whose factory class is present, inits them and answers once when each has
 * reported. Adapters are found by interface, in load order.
 */
public final class SDKManager {
    public interface InitListener {
        void onInitFinished(boolean success);
    }

    private static final SDKManager INS = new SDKManager();
    private final List<ISDK> sdks = new ArrayList<>();
    /**
     * Adapters that have already reported for the current init; being a set, it counts a repeated
     * report only once.
     */
    private final Set<ISDK> answered = new HashSet<>();
    private InitListener initListener;
    /**
     * The AND of all reports so far, so a single failure makes the final answer false.
     */
    private boolean allSucceeded;

    public static SDKManager getIns() {
        return INS;
    }

    public void init(Activity activity, InitListener listener) {
        // Tears down adapters from any earlier init, so a second init does not hold two copies of
        // each.
        destroy();
        for (SDKType type : SDKType.values()) {
            try {
                Class<?> factory = Class.forName(type.getFactoryName());
                sdks.add(((ISDKFactory) factory.getDeclaredConstructor().newInstance()).createSDK());
                GLog.d("SDKManager", "loaded " + type.getName());
            } catch (ClassNotFoundException e) {
                // not part of this build
            } catch (ReflectiveOperationException e) {
                GLog.e("SDKManager", "cannot create " + type.getName() + ": " + e);
            }
        }
        // Set before any adapter's init runs, because an adapter may report synchronously from
        // inside init.
        this.initListener = listener;
        this.allSucceeded = true;
        // With no adapter nothing would ever report, so the listener gets true at once.
        if (sdks.isEmpty()) {
            finishInit();
        }
        // Iterates over a copy, so a change to sdks during an adapter's init, such as destroy
        // called from a listener, cannot cause ConcurrentModificationException.
        for (ISDK sdk : new ArrayList<>(sdks)) {
            sdk.init(activity);
        }
    }

    void onSDKInited(ISDK sdk, boolean success) {
        // Ignores reports when no init is pending, from unknown adapters, and repeats. For
        // example, if three adapters report true, false and true, the third report brings answered
        // to 3 and the listener gets false.
        if (initListener == null || !sdks.contains(sdk) || !answered.add(sdk)) {
            return;
        }
        allSucceeded &= success;
        if (answered.size() == sdks.size()) {
            finishInit();
        }
    }

    private void finishInit() {
        InitListener listener = initListener;
        // Cleared before the call, so later reports are ignored and a listener that starts a new
        // init gets fresh state.
        initListener = null;
        listener.onInitFinished(allSucceeded);
    }

    public <T> T getSDK(Class<T> type) {
        List<T> list = getSDKs(type);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> getSDKs(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (ISDK sdk : sdks) {
            if (type.isInstance(sdk)) {
                list.add(type.cast(sdk));
            }
        }
        return list;
    }

    public void uploadData(AnalysisData data) {
        for (ISDK sdk : sdks) {
            sdk.uploadData(data);
        }
    }

    public void exitGame() {
        for (ISDK sdk : sdks) {
            sdk.exitGame();
        }
    }

    /**
     * BasicSDK does not implement ILifeCycle, so only adapters that add it receive these calls.
     */
    public void onStart() {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onStart();
    }

    public void onRestart() {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onRestart();
    }

    public void onPause() {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onPause();
    }

    public void onResume() {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onResume();
    }

    public void onStop() {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onStop();
    }

    public void onNewIntent(Intent intent) {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ILifeCycle l : getSDKs(ILifeCycle.class)) l.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void destroy() {
        for (ISDK sdk : sdks) {
            sdk.destroy();
        }
        sdks.clear();
        answered.clear();
        // Any pending InitListener is dropped and will not be called.
        initListener = null;
    }
}
