/*
 * Checks login input: email shape by regex, password length six to twenty; null fails both.
 */
package com.torrora.android.login

object InputValidator {
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    fun isValidEmail(s: String?) = s != null && EMAIL.matches(s)

    fun isValidPassword(s: String?) = s != null && s.length in 6..20
}
