/*
 * Registration screen that shows an email/password form, plus a code row and a referral field when
 * the product config turns them on. Send-code and register actions go to the host through a weakly
 * held RegisterListener. The agreement checkbox is loaded from AgreementStore and saved back to
 * it, or hidden and forced checked by settings. Send results arrive as SendEmailCodeEvent and
 * drive the countdown, and the first onStart can auto-send a code once.
 */
package com.torrora.android.login

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.TrackEvent
import java.lang.ref.WeakReference

class RegisterFragment : BaseFragment() {
    private lateinit var parentView: View
    private var formHelper: CodeFormHelper? = null
    private var referralCodeLayout: LinearLayout? = null
    private var referralCodeEdit: EditText? = null
    private var agreeCheckBox: CheckBox? = null
    /**
     * Set only in onAttach when the context implements RegisterListener; otherwise it stays null,
     * and send and register clicks do nothing.
     */
    private var callbackRef: WeakReference<RegisterListener?>? = null
    /**
     * Starts true and is cleared on the first onStart, so setAutoSend only matters if called
     * before that.
     */
    private var pendingSend: Boolean = true
    fun setAutoSend(auto: Boolean) {
        this.pendingSend = auto
    }

    /**
     * The last value written to AgreementStore; the change listener compares against it to skip
     * repeat writes.
     */
    private var agreedState: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RegisterListener) {
            callbackRef = WeakReference(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        parentView = inflater.inflate(R.layout.hw_fragment_register, container, false)
        PassportApi.init()
        initViews()
        bindListeners()
        return parentView
    }

    private fun initViews() {
        agreeCheckBox = parentView.findViewById<CheckBox?>(R.id.cb_agree)
        referralCodeEdit = parentView.findViewById<EditText?>(R.id.et_referral_code)
        referralCodeLayout = parentView.findViewById<LinearLayout?>(R.id.ll_referral_code)
        val tvAgreement: TextView? = parentView.findViewById<TextView?>(R.id.tv_user_agreement)
        val llCode: LinearLayout? = parentView.findViewById(R.id.ll_code)
        // Comparing with true makes a null config flag count as off.
        val regMailVerify = true == SdkManager.initData()
            .getProductConfig().getRegMailVerify()
        llCode?.setVisibility(if (regMailVerify) View.VISIBLE else View.GONE)
        // 恢复记住的同意状态
        agreedState = AgreementStore.isAgreed(requireContext())
        // This runs before bindListeners attaches the change listener, so restoring the box does
        // not save it again.
        agreeCheckBox?.isChecked = agreedState
        if (SDKImpl.getInstance().getSettings().showServicesAndPrivacyPolicy()
            || SDKImpl.getInstance().getSettings()
                .showLoginServicesAndPrivacyPolicy() || SdkConfig.get().hideAgreement
        ) {
            // When any of the three flags is set, the box is hidden and forced checked so the Next
            // check passes; the listener is not yet attached, so this forced value is not saved.
            agreeCheckBox?.visibility = View.GONE
            tvAgreement?.visibility = View.GONE
            agreeCheckBox?.isChecked = true
        } else {
            AgreementLinkHelper.bind(requireActivity(), tvAgreement)
        }
        // 初始化验证码表单控制器
        val helper = CodeFormHelper(requireActivity(), parentView)
        // Uses formHelper, which is assigned below before any click can reach it. The send result
        // comes back as a SendEmailCodeEvent, not through this call.
        helper.setOnSendCodeListener(ViewAction { v ->

            val email: String? = formHelper?.getEmail()
            if (!email.isNullOrBlank()) {
                callbackRef?.get()?.sendEmailCode(email, 1)
            }
        })
        helper.setOnNextListener(ViewAction { v ->
            if (agreeCheckBox?.isChecked != true) {
                var strError: String =
                    SDKImpl.getInstance().getContext().getString(R.string.sdk_agreement_content3)
                ToastHelper.show(getActivity(), strError)
                return@ViewAction
            }
            val strAccount = formHelper?.getEmail()
            if (strAccount.isNullOrEmpty()) return@ViewAction
            val strPassword = formHelper?.getPassword()
            if (strPassword.isNullOrEmpty()) return@ViewAction
            var strVc: String? = null
            // The flag is read again at click time, so the code requirement follows the current
            // config, not the row visibility set above.
            if (true == SdkManager.initData().getProductConfig().getRegMailVerify()) {
                strVc = formHelper?.getCode()
                if (strVc.isNullOrEmpty()) return@ViewAction
            }
            val invite = SdkManager.initData()?.productConfig?.regInvite
            // When the invite config is missing or closed, an empty string is sent instead of the
            // field text.
            val strInviteCode = if (invite != null && invite.isOpen) {
                referralCodeEdit?.text.toString()
            } else {
                ""
            }
            callbackRef?.get()?.register(strAccount, strPassword, strVc, strInviteCode)
        })
        formHelper = helper
        val invite = SdkManager.initData()?.productConfig?.regInvite
        if (invite != null && invite.isOpen) {
            referralCodeLayout?.visibility = View.VISIBLE
        } else {
            referralCodeLayout?.visibility = View.GONE
        }
        var ivLogin = parentView.findViewById<View?>(R.id.iv_login_logo)
        var tvTitle = parentView.findViewById<View?>(R.id.tv_title)
        // The logo and title show one at a time: showLogo true gives the logo, false gives the
        // title.
        ivLogin?.visibility = if (SdkConfig.get().showLogo) View.VISIBLE else View.GONE
        tvTitle?.visibility = if (SdkConfig.get().showLogo) View.GONE else View.VISIBLE
    }

    private fun bindListeners() {
        parentView.findViewById<View?>(R.id.ib_exit)?.setOnClickListener { v ->
            requireActivity().onBackPressed()
        }
        agreeCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (agreedState == isChecked) return@setOnCheckedChangeListener
            agreedState = isChecked
            AgreementStore.saveAgreed(requireContext(), isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        Tracker.track(TrackEvent("sdk_show_register_view", null))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendEmailCodeResult(event: SendEmailCodeEvent) {
        Log.d("GSRegisterFragment", "onSendEmailCodeResult: " + event.status)
        // Any status other than these two leaves the countdown as it is.
        if ("send_code.success" == event.status) {
            formHelper?.startCountdown(60)
        } else if ("send_code.failed" == event.status) {
            formHelper?.resetCountdown()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart comes after onCreateView has built formHelper; clearing the flag stops later
        // starts, such as returning from the background, from sending again.
        if (pendingSend) {
            formHelper?.autoSendCode()
            pendingSend = false
        }
    }

    companion object {
        fun create(): RegisterFragment {
            return RegisterFragment()
        }
    }
}
