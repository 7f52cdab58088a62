package com.torrora.android.sdk.bean

/** The account logged in, as the server answers it. */
class QGUserData {
    var uid: String? = null
    var token: String? = null
    var isGuest = false
    var email = ""

    fun getEmailAccountName() = email
}
