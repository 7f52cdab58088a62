package com.torrora.android.login

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast; a null context, as in a loginCallback without a screen, shows nothing.
 */
object ToastHelper {
    @JvmStatic
    fun show(context: Context?, msg: String?) {
        if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
