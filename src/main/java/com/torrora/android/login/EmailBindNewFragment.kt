/*
 * Runs the second step of the email change inside EmailBindChangeActivity. create places the first
 * step's email and code in the arguments, and the form collects the new email and a code sent to
 * it. Send asks for a type-4 code and, when the code is sent, starts a 60-second countdown. Next
 * posts the old and the new pairs to changeEmail. When that succeeds, the logged-in user's email
 * is replaced and the activity closes.
 */
package com.torrora.android.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.torrora.android.sdk.R

/** Step 2 of the email change: the new email and its code; the server then moves the account. */
class EmailBindNewFragment :
    BaseMvpFragment<EmailChangeVerifyPresenter.EmailChangeVerifyView, EmailChangeVerifyPresenter>(),
    EmailChangeVerifyPresenter.EmailChangeVerifyView {

    private var formHelper: CodeFormHelper? = null
    /**
     * Set when Next is pressed and read in goToNextStep, so the user gets the email that was
     * actually submitted.
     */
    private var newEmail = ""

    override fun getLayoutResId() = R.layout.qg_fragment_email_bind_change_two

    override fun createPresenter() = EmailChangeVerifyPresenter(this)

    override fun bindView(view: View) {
        val emailInput = view.findViewById<EditText>(R.id.et_new_email)
        val helper = CodeFormHelper(activity, view)
        helper.setOnSendCodeListener(ViewAction { _ ->
            val email = emailInput.text.toString().trim()
            if (InputValidator.isValidEmail(email)) {
                showLoading("")
                // Type 4 is the new-email code in PassportApi's list of types.
                presenter.sendEmailCode(email, 4)
            } else {
                showError(getString(R.string.gs_common_error_email_invalid))
            }
        })
        helper.setOnNextListener(ViewAction { _ ->
            newEmail = emailInput.text.toString().trim()
            val code = helper.code
            // Invalid input does nothing here: no loading dialog appears and no message is shown.
            if (InputValidator.isValidEmail(newEmail) && code.isNotEmpty()) {
                showLoading("")
                // The step-one email and code come from the arguments that create stored.
                presenter.changeEmail(arguments.getString("email"), arguments.getString("code"), newEmail, code)
            }
        })
        // Exit closes the whole activity, not just this step.
        view.findViewById<View>(R.id.ib_exit).setOnClickListener { activity.finish() }
        formHelper = helper
    }

    override fun onCodeSent(email: String, type: Int) {
        hideLoading()
        formHelper?.startCountdown(60)
    }

    override fun onCodeFailed(email: String, type: Int, error: String) {
        // Stopping the countdown lets the user ask for another code at once.
        formHelper?.resetCountdown()
        showError(error)
    }

    override fun goToNextStep() {
        hideLoading()
        SdkManager.user().email = newEmail
        ToastHelper.show(activity, getString(R.string.qg_email_changed))
        activity.finish()
    }

    override fun showError(error: String) {
        hideLoading()
        ToastHelper.show(activity, error)
    }

    companion object {
        @JvmStatic
        fun create(email: String?, code: String?) = EmailBindNewFragment().apply {
            arguments = Bundle().apply {
                putString("email", email)
                putString("code", code)
            }
        }
    }
}
