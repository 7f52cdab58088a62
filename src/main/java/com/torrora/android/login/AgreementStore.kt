/*
 * Keeps one flag, whether the agreement was accepted, in private shared preferences; isAgreed
 * reads false until saveAgreed stores a value.
 */
package com.torrora.android.login

import android.content.Context

object AgreementStore {
    private fun prefs(c: Context) = c.getSharedPreferences("qg_agreement", Context.MODE_PRIVATE)

    fun isAgreed(c: Context) = prefs(c).getBoolean("agreed", false)

    fun saveAgreed(c: Context, agreed: Boolean) = prefs(c).edit().putBoolean("agreed", agreed).apply()
}
