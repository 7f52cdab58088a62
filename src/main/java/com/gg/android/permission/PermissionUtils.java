/*
 * Checks runtime permissions and requests only the missing ones, matching Android's asynchronous
 * answer back to the caller's listener by request code. The activity must forward its
 * onRequestPermissionsResult here, or a pending listener is never called.
 */
package com.gg.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {
    /**
     * Maps each request code to the listener still waiting on Android for it.
     */
    private static final Map<Integer, RequestPermissionListener> PENDING = new HashMap<>();
    /**
     * Increased only when Android is actually asked, so the first request uses 4700 and the next
     * 4701, which keeps overlapping requests apart.
     */
    private static int nextRequestCode = 4700;

    /**
     * Answers true at once when every permission is granted (so an empty array answers true), else
     * asks Android and answers once from onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, PermissionType[] types, RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (PermissionType type : types) {
            if (!checkPermission(activity, type)) {
                missing.add(type.getPermission());
            }
        }
        if (missing.isEmpty()) {
            listener.onRequest(true);
            return;
        }
        int requestCode = nextRequestCode++;
        PENDING.put(requestCode, listener);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static boolean checkPermission(Context context, PermissionType type) {
        return context.checkSelfPermission(type.getPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing the entry means a repeated result, or a code never issued here, is ignored.
        RequestPermissionListener listener = PENDING.remove(requestCode);
        if (listener == null) {
            return;
        }
        // An empty result array, which Android gives when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        listener.onRequest(granted);
    }
}
