/*
 * Holds the server's nonzero code and msg, or -1 with the exception text from HttpClient.
 */
package com.torrora.android.login

class ApiError(val code: Int, val message: String)
