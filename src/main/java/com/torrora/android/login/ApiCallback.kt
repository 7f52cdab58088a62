/*
 * Receives the outcome of an asynchronous call; HttpClient calls one of the two methods per
 * request.
 */
package com.torrora.android.login

interface ApiCallback<T> {
    fun onSuccess(result: T)
    fun onFailed(error: ApiError)
}
