package com.torrora.android.login

import org.json.JSONObject

abstract class EmailCodePresenter(view: EmailCodeView) : BasePresenter<EmailCodePresenter.EmailCodeView?>(view) {
    interface EmailCodeView {
        fun onCodeSent(email: String, type: Int)
        fun onCodeFailed(email: String, type: Int, error: String)
    }

    /**
     * Results reach the view only while it is still attached, so a view detached before the reply
     * gets no callback. The email and type are passed back unchanged.
     */
    fun sendEmailCode(email: String, type: Int) {
        PassportApi.sendEmailCode(email, type, object : ApiCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                val view: EmailCodeView? = getView()
                if (view != null) {
                    view.onCodeSent(email, type)
                }
            }

            override fun onFailed(error: ApiError) {
                val view: EmailCodeView? = getView()
                if (view != null) {
                    view.onCodeFailed(email, type, error.message)
                }
            }
        })
    }
}
