/*
 * Static reads of device facts from Build, ActivityManager and Settings.Secure.
 */
package com.calteto.glog.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuInfo(Context context) {
        return Build.HARDWARE;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total memory in bytes, as filled into ActivityManager.MemoryInfo.
        return info.totalMem;
    }

    public static String getUniqueDeviceId(Context context) {
        // The ANDROID_ID secure setting string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
