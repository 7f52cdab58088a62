/*
 * Keeps the emails that logged in as one newline-joined string in private preferences; every call
 * reads, rewrites and saves the whole list.
 */
package com.torrora.android.login

import android.content.Context
import com.torrora.android.sdk.SDKImpl

/** Emails that logged in on this device, the latest first. */
object AccountHistoryStore {
    class LoginInfo(val historyAccount: List<String>)

    private fun prefs() = SDKImpl.getInstance().context.getSharedPreferences("qg_history", Context.MODE_PRIVATE)

    @JvmStatic
    fun lastLoginInfo() = LoginInfo(prefs().getString("accounts", "")!!.split('\n').filter { it.isNotEmpty() })

    @JvmStatic
    fun addHistoryAccount(email: String) = save(listOf(email) + lastLoginInfo().historyAccount.minus(email))

    @JvmStatic
    fun removeHistoryAccount(email: String) = save(lastLoginInfo().historyAccount.minus(email))

    private fun save(list: List<String>) = prefs().edit().putString("accounts", list.joinToString("\n")).apply()
}
