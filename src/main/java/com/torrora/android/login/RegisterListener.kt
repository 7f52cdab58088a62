package com.torrora.android.login

/**
 * Holds the register screen's calls to its host; LoginActivity implements them.
 */
interface RegisterListener {
    fun sendEmailCode(email: String, type: Int)
    fun register(email: String, password: String, code: String?, inviteCode: String)
}
