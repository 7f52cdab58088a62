/*
 * Receives whether every requested permission was granted.
 */
package com.gg.android.permission;

public interface RequestPermissionListener {
    void onRequest(boolean granted);
}
