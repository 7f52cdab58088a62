/*
 * Logs debug messages under the tag "QuickGame"; logging is off until setDebugMod(true).
 */
package com.torrora.android.sdk.utils.log

import android.util.Log

object QGLog {
    private var debug = false

    @JvmStatic
    fun setDebugMod(on: Boolean) {
        debug = on
    }

    @JvmStatic
    fun d(msg: String) {
        if (debug) Log.d("QuickGame", msg)
    }
}
