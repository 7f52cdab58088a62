/*
 * Abstract base presenter that asks the passport API to email a verification code. It reports the
 * result to its view, passing back the same email and type it was called with.
 */
package com.torrora.android.login

import org.json.JSONObject

abstract class EmailCodePresenter(view: EmailCodeView) : BasePresenter<EmailCodePresenter.EmailCodeView?>(view) {
    interface EmailCodeView {
        fun onCodeSent(email: String, type: Int)
        fun onCodeFailed(email: String, type: Int, error: String)
    }

    fun sendEmailCode(email: String, type: Int) {
        PassportApi.sendEmailCode(email, type, object : ApiCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                // When getView() returns null, the result is dropped.
                getView()?.onCodeSent(email, type)
            }

            override fun onFailed(error: ApiError) {
                getView()?.onCodeFailed(email, type, error.message)
            }
        })
    }
}
