package com.torrora.android.login

/** Local switches of the login screens. */
object SdkConfig {
    fun get() = this
    val hideAgreement = false
    val showLogo = false
}
