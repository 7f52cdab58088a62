/*
 * Finds the type of the active, connected network and turns that type code into a label, with -1
 * standing for no connection.
 */
package com.calteto.glog.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * ConnectivityManager.TYPE_* of the connected network, -1 when none. Needs ACCESS_NETWORK_STATE.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String getNetWork(int type) {
        // For example, TYPE_WIFI gives WIFI, -1 from getNetworkType gives NONE, and any other
        // type, such as TYPE_ETHERNET, gives OTHER.
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case -1:
                return "NONE";
            default:
                return "OTHER";
        }
    }
}
