/*
 * Runs the first step of changing the bound email: it shows the current account email, lets the
 * user ask for a code sent to it, then sends the typed code to the presenter for checking. Each
 * presenter reply arrives through a view callback that hides the loading shown on the click. The
 * reply then starts a 60-second countdown, shows the error text, or moves the host activity to
 * step 2. formHelper is built in bindView and read later by those callbacks.
 */
package com.torrora.android.login

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.torrora.android.sdk.R
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity

class EmailChangeVerifyFragment :
    BaseMvpFragment<EmailChangeVerifyPresenter.EmailChangeVerifyView, EmailChangeVerifyPresenter>(),
    EmailChangeVerifyPresenter.EmailChangeVerifyView {

    /**
     * Stays null until bindView runs, so presenter callbacks that come earlier skip countdown and
     * code handling.
     */
    private var formHelper: CodeFormHelper? = null

    override fun getLayoutResId(): Int {
        return R.layout.qg_fragment_email_bind_change_one
    }

    override fun bindView(view: View) {
        // Read once per bind, and both click handlers keep this value, while goToNextStep reads
        // the account name again.
        val emailAccountName = SdkManager.user().getEmailAccountName()

        val helper = CodeFormHelper(activity, view)
        helper.setOnSendCodeListener(ClickListenerWrapper { v -> onSendCodeClick(emailAccountName, v) })
        helper.setOnNextListener(ClickListenerWrapper { v -> onNextClick(helper, emailAccountName, v) })
        this.formHelper = helper

        view.findViewById<ImageButton?>(R.id.ib_exit)?.setOnClickListener { v ->
            onExitClick(
                v
            )
        }

        view.findViewById<TextView?>(R.id.tv_old_phone)?.setText(emailAccountName)
    }

    private fun onSendCodeClick(strCurEmail: String?, v: View?) {
        showLoading("")
        // The reply comes back in onCodeSent or onCodeFailed, which clear the loading shown here.
        presenter.sendEmailCode(strCurEmail!!, 3)
    }

    private fun onNextClick(helper: CodeFormHelper, strCurEmail: String?, v: View?) {
        val code = helper.code
        // A null or empty code returns before any loading or request.
        if (code.isNullOrEmpty()) return
        showLoading("")
        presenter.verifyEmailCode(strCurEmail!!, code)
    }

    private fun onExitClick(v: View?) {
        getActivity()?.finish()
    }

    /**
     * Closes the host activity like the exit button, then returns true.
     */
    override fun handleBack(): Boolean {
        getActivity()?.finish()
        return true
    }

    override fun onCodeSent(phone: String, type: Int) {
        hideLoading()
        // Each successful send restarts the countdown at 60.
        formHelper?.startCountdown(60)
    }

    override fun onCodeFailed(phone: String, type: Int, error: String) {
        hideLoading()
        formHelper?.resetCountdown()
        ToastHelper.show(getActivity(), error)
    }

    override fun onViewDetached() {
    }

    /**
     * Called after the code passes; step 2 gets the account email and the code still in the form.
     */
    override fun goToNextStep() {
        // 成功：跳转下一步绑定页
        hideLoading()
        (getActivity() as EmailBindChangeActivity).showStep(
            2,
            SdkManager.user().getEmailAccountName(),
            formHelper?.getCode()
        )
    }

    override fun showError(error: String) {
        hideLoading()
        ToastHelper.show(getActivity(), error)
    }

    override fun createPresenter(): EmailChangeVerifyPresenter {
        return EmailChangeVerifyPresenter(this)
    }
}
