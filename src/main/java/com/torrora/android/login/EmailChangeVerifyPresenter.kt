/*
 * Sends both requests to a single callback built by next(). Success goes to goToNextStep and
 * failure goes to showError with the server message, so each view tells the steps apart by what it
 * asked for. Answers that arrive after detach find no view and are dropped.
 */
package com.torrora.android.login

import org.json.JSONObject

/** Email change: verifies the current email's code, then moves the account to a new email. */
class EmailChangeVerifyPresenter(view: EmailChangeVerifyView) : EmailCodePresenter(view) {
    interface EmailChangeVerifyView : EmailCodeView {
        fun goToNextStep()
        fun showError(error: String)
    }

    fun verifyEmailCode(email: String, code: String) = PassportApi.verifyEmailCode(email, code, next())

    /**
     * Needs a logged-in user, because SdkManager.user() supplies the token.
     */
    fun changeEmail(email: String?, code: String?, newEmail: String, newCode: String) =
        PassportApi.changeEmail(SdkManager.user().token, email, code, newEmail, newCode, next())

    private fun next() = object : ApiCallback<JSONObject> {
        override fun onSuccess(result: JSONObject) {
            (getView() as EmailChangeVerifyView?)?.goToNextStep()
        }

        override fun onFailed(error: ApiError) {
            (getView() as EmailChangeVerifyView?)?.showError(error.message)
        }
    }
}
