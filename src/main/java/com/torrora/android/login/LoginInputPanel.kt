/*
 * Binds an email field and a password field found in a parent view, keeps their clear, eye, alert
 * and tips widgets in step with what is typed, and offers a drop-down of saved accounts. The
 * constructor wires every listener, then pre-fills the email from stored history, keeping only
 * entries that pass email validation. Callers read input through getEmail and getPassword, which
 * validate and restyle the field before returning its text, or an empty string when it is invalid.
 * The history popup is built on demand from accountHistory and shares that list with its delete
 * buttons. It closes when either field gains focus or the email field is clicked.
 */
package com.torrora.android.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import com.torrora.android.sdk.R
import java.lang.ref.WeakReference

/**
 * Every view is looked up in parentView, so an id missing from its layout leaves that property
 * null, and each later safe call on it is skipped.
 */
class LoginInputPanel(
    activity: Activity,
    parentView: View
) {
    /**
     * Has no members, and getFormState returns null, so no instance is created in this class.
     */
    interface LoginFormState

    /**
     * Holds saved accounts that passed email validation, in stored order. The popup's delete
     * buttons remove entries from this same list, so the next popup built, and the height of the
     * open one, reflect deletions.
     */
    private val accountHistory = ArrayList<String>()

    private var emailLayout: LinearLayout? = parentView.findViewById(R.id.ll_email)
    private var emailInput: EditText? = parentView.findViewById(R.id.et_email)
    private var emailClearButton: ImageView? = parentView.findViewById(R.id.iv_email_clear)
    private var emailAlertIcon: ImageView? = parentView.findViewById(R.id.iv_email_alert)
    private var emailTipsText: TextView? = parentView.findViewById(R.id.tv_tips_email)

    private var passwordLayout: LinearLayout? = parentView.findViewById(R.id.ll_password)
    private var passwordInput: EditText? = parentView.findViewById(R.id.et_password)
    private var passwordTipsText: TextView? = parentView.findViewById(R.id.tv_tips_password)
    private var passwordAlertIcon: ImageView? = parentView.findViewById(R.id.iv_password_alert)
    private var passwordClearButton: ImageView? = parentView.findViewById(R.id.iv_password_clear)
    private var passwordEyeButton: ImageView? = parentView.findViewById(R.id.iv_password_eye)

    /**
     * Shown only when at least two valid saved accounts exist; tapping it opens or closes the
     * history popup.
     */
    private var moreButtonLayout: FrameLayout? = parentView.findViewById<FrameLayout?>(R.id.fl_email_more)
    private var emailMoreIcon: ImageView? = parentView.findViewById(R.id.iv_email_more)
    /**
     * Null until the first toggle; each opening replaces it with a new PopupWindow built from the
     * current history.
     */
    private var historyPopup: PopupWindow? = null

    /**
     * Popup creation and the validation colouring read the activity through this reference and
     * fall back when it has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = WeakReference(activity)

    init {
        // One listener serves both fields, so focusing either one closes an open history popup.
        val focusChangeListener =
            View.OnFocusChangeListener { _, hasFocus -> onFocusChange(hasFocus) }
        emailInput?.onFocusChangeListener = focusChangeListener
        passwordInput?.onFocusChangeListener = focusChangeListener

        // Android applies filters in array order, so the 100-character cap counts what remains
        // after the character filter.
        emailInput?.filters = arrayOf(
            InputFilters.characterFilter(),
            InputFilter.LengthFilter(100)
        )

        emailInput?.setOnClickListener { _ -> dismissPopupOnClick() }

        emailClearButton?.setOnClickListener { _ -> clearEmail() }

        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit clears any error shown by validateEmail: the alert icon is hidden and the
            // tips return to the hint colour and hint text.
            override fun afterTextChanged(s: Editable?) {
                emailAlertIcon?.isVisible = false
                emailTipsText?.let {
                    it.isVisible = true
                    it.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                    it.text = activity.resources.getString(R.string.gs_common_msg_email_input_hint)
                }
                // Emptying the field, for example by deleting its last character, hides both the
                // clear button and the tips line.
                if ("" != s.toString()) {
                    emailClearButton?.isVisible = true
                } else {
                    emailClearButton?.isVisible = false
                    emailTipsText?.isVisible = false
                }
            }
        })

        // Same arrangement as the email field, but with a 20-character cap.
        passwordInput?.filters = arrayOf(
            InputFilters.characterFilter(),
            InputFilter.LengthFilter(20)
        )

        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                passwordAlertIcon?.isVisible = false
                passwordTipsText?.let {
                    it.isVisible = true
                    it.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                    it.text =
                        activity.resources.getString(R.string.gs_common_msg_password_input_hint)
                }
                if ("" != s.toString()) {
                    passwordClearButton?.isVisible = true
                    passwordEyeButton?.isVisible = true
                } else {
                    passwordClearButton?.isVisible = false
                    passwordEyeButton?.isVisible = false
                    passwordTipsText?.isVisible = false
                }
                // The result is discarded, and the method returns null.
                getFormState()
            }
        })

        passwordClearButton?.setOnClickListener { _ -> clearPassword() }

        passwordEyeButton?.setOnClickListener { _ -> togglePasswordVisibility() }

        moreButtonLayout?.setOnClickListener { _ -> togglePopup() }

        // Runs after both text watchers are registered, so pre-filling the email below triggers
        // the watcher as if the user had typed it.
        val storedInfo = AccountHistoryStore.lastLoginInfo()
        if (storedInfo.historyAccount.isEmpty()) {
            moreButtonLayout?.isVisible = false
        } else {
            for (item in storedInfo.historyAccount) {
                // Entries that fail email validation are dropped. If every entry fails, the list
                // stays empty and the more button is hidden.
                if (InputValidator.isValidEmail(item)) {
                    accountHistory.add(item)
                }
            }
            // Zero valid accounts hide the more button. One account is pre-filled with no
            // drop-down. Two or more pre-fill the first account and enable the drop-down.
            if (accountHistory.size == 0) {
                moreButtonLayout?.isVisible = false
            } else if (accountHistory.size == 1) {
                // setText fires the email watcher, which shows the clear button and the hint for
                // the pre-filled address.
                emailInput?.setText(accountHistory[0])
                moreButtonLayout?.isVisible = false
            } else {
                moreButtonLayout?.isVisible = true
                moreButtonLayout?.isClickable = true
                moreButtonLayout?.isFocusable = true
                emailClearButton?.isVisible = false
                emailInput?.setText(accountHistory[0])
            }
        }
    }

    /**
     * Only a focus gain matters; losing focus leaves the popup as it is.
     */
    private fun onFocusChange(hasFocus: Boolean) {
        if (hasFocus && historyPopup?.isShowing == true) {
            historyPopup?.dismiss()
        }
    }

    private fun togglePasswordVisibility() {
        // Compares against the shared singleton instance. Any other transformation, including none
        // set yet, counts as hidden, so the first tap reveals the password.
        if (passwordInput?.transformationMethod == HideReturnsTransformationMethod.getInstance()) {
            hidePassword()
        } else {
            showPassword()
        }
    }

    fun hidePassword() {
        passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        // Moves the cursor after the last character; when the text is null the position is 0.
        passwordInput?.let { it.setSelection(it.text?.length ?: 0) }
        passwordEyeButton?.setImageResource(R.drawable.hw_eye_close)
    }

    private fun clearPassword() {
        passwordInput?.setText("")
    }

    fun showPassword() {
        passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        passwordInput?.let { it.setSelection(it.text?.length ?: 0) }
        passwordEyeButton?.setImageResource(R.drawable.hw_eye_open)
    }

    fun getFormState(): LoginFormState? {
        return null
    }

    /**
     * Rows take the width of emailLayout, or of the anchor if that layout is missing, and the
     * anchor's height. They are stacked in a vertical container wrapped in a ScrollView, so rows
     * beyond the popup's height scroll.
     */
    private fun buildHistoryView(
        activity: Activity,
        accounts: MutableList<String>,
        anchor: EditText
    ): View {
        val container = LinearLayout(activity)
        container.setBackgroundColor(Color.TRANSPARENT)
        val itemWidth = emailLayout?.width ?: anchor.width
        val itemLayoutParams = LinearLayout.LayoutParams(itemWidth, anchor.height)

        for (account in accounts) {
            val rowView = activity.layoutInflater.inflate(R.layout.qg_view_login_item, null)
            val textView = rowView.findViewById<TextView>(R.id.qg_txt_login_item)
            textView.text = account
            // Dismisses the popup and resets the email alert and tip styling, then copies the
            // account into the field. That setText also fires the email watcher.
            textView.setOnClickListener { _ ->
                historyPopup?.dismiss()
                if (this.emailAlertIcon != null && this.emailTipsText != null) {
                    this.emailAlertIcon?.let { it.isVisible = false }
                    this.emailTipsText?.let {
                        it.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                    }
                    this.emailTipsText?.let {
                        it.text = activity.resources.getString(R.string.gs_common_msg_email_input_hint)
                    }
                }
                anchor.setText(textView.text.toString())
            }

            val deleteButton = rowView.findViewById<ImageView>(R.id.qg_img_login_info_delete)
            // Clears the field if it shows the deleted account, then removes the row, the stored
            // entry and the list entry. For example, deleting one of three accounts leaves two
            // rows and resizes the popup to min(5, 2) × row height.
            deleteButton.setOnClickListener { _ ->
                val selectedAccount = textView.text.toString()
                if (anchor.text.toString() == selectedAccount) {
                    anchor.setText("")
                }
                rowView.isVisible = false
                container.removeView(rowView)
                AccountHistoryStore.removeHistoryAccount(selectedAccount)
                accounts.remove(selectedAccount)
                // When no rows remain, the more icon is hidden, the popup closes and the shared
                // list is emptied.
                if (container.childCount == 0) {
                    this.emailMoreIcon?.isVisible = false
                    historyPopup?.dismiss()
                    accounts.clear()
                } else {
                    container.invalidate()
                    historyPopup?.update(
                        emailLayout?.width ?: anchor.width,
                        5.coerceAtMost(accounts.size) * anchor.height
                    )
                }
            }

            container.addView(rowView, itemLayoutParams)
        }

        // The container wraps its content; each row's own layout parameters set the real size.
        val rootLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = rootLayoutParams
        // The one-pixel padding keeps rows inside the edge of the background drawable.
        container.setPadding(1, 1, 1, 1)
        container.setBackgroundResource(R.drawable.qg_account_pop_bg)
        // Dividers are drawn only between rows, never above the first or below the last.
        container.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        container.dividerDrawable = activity.resources.getDrawable(R.drawable.qg_input_divider_s)
        container.invalidate()

        val scrollView = ScrollView(activity)
        scrollView.addView(container)
        return scrollView
    }

    /**
     * A second tap closes the open popup. Otherwise a new popup is built whose height is min(5,
     * count) × field height: seven accounts with a 120-pixel field give 600 pixels, and the last
     * two rows scroll. Returns quietly if the activity or email field is gone.
     */
    private fun togglePopup() {
        if (historyPopup?.isShowing == true) {
            historyPopup?.dismiss()
            return
        }

        val activity = activityRef?.get() ?: return
        val anchor = emailInput ?: return
        // Closes the keyboard before the drop-down appears.
        hideKeyboard(activity)
        // The popup grows with the history but shows at most five rows before scrolling.
        historyPopup = PopupWindow(
            buildHistoryView(activity, accountHistory, anchor),
            emailLayout?.width ?: anchor.width,
            5.coerceAtMost(accountHistory.size) * anchor.height
        ).apply {
            // The popup does not take the input method, so it can be shown while the keyboard is
            // closed.
            this.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        }
        historyPopup?.showAsDropDown(anchor)
    }

    private fun clearEmail() {
        emailInput?.setText("")
    }

    /**
     * Public hook for the host to close the drop-down, for instance when leaving the screen.
     */
    fun dismissHistoryPopup() {
        historyPopup?.dismiss()
    }

    private fun dismissPopupOnClick() {
        if (historyPopup?.isShowing == true) {
            historyPopup?.dismiss()
        }
    }

    /**
     * Validation restyles the field as a side effect. An invalid address yields an empty string,
     * which callers cannot tell apart from no input.
     */
    fun getEmail(): String {
        return if (validateEmail()) emailInput?.text.toString() else ""
    }

    /**
     * Same contract as getEmail: runs validation with its styling, then returns the text or an
     * empty string.
     */
    fun getPassword(): String {
        return if (validatePassword()) passwordInput?.text.toString() else ""
    }

    /**
     * On failure, shows the alert icon and tip in the alert colour, picks the empty or invalid
     * message, and sets the error background. On success, restores the hint colour, hint text and
     * normal background. The tips line stays visible in both cases.
     */
    private fun validatePassword(): Boolean {
        val content = passwordInput?.text.toString()
        val isValid = InputValidator.isValidPassword(content)
        if (!isValid) {
            passwordAlertIcon?.let { it.isVisible = true }
            passwordTipsText?.let { it.isVisible = true }
            val activity = activityRef?.get()
            passwordTipsText?.let {
                it.setTextColor(
                    if (activityRef == null || activity == null || activity.resources == null) {
                        Color.YELLOW
                    } else {
                        activity.resources.getColor(R.color.hw_alert_content_textColor)
                    }
                )
            }
            if (TextUtils.isEmpty(content)) {
                passwordTipsText?.let { it.setText(R.string.gs_common_error_password_empty) }
            } else {
                passwordTipsText?.let { it.setText(R.string.gs_common_error_password_invalid) }
            }
            passwordLayout?.let { it.setBackgroundResource(R.drawable.hw_inputbox_bg_error) }
        } else {
            passwordAlertIcon?.let { it.isVisible = false }
            passwordTipsText?.let {
                val activity = activityRef?.get()
                it.setTextColor(
                    if (activityRef == null || activity == null || activity.resources == null) {
                        // When the activity is unavailable, the hint colour falls back to white.
                        Color.WHITE
                    } else {
                        activity.resources.getColor(R.color.hw_inputBox_hint_textColor)
                    }
                )
            }
            passwordTipsText?.let { it.setText(R.string.gs_common_msg_password_input_hint) }
            passwordLayout?.let { it.setBackgroundResource(R.drawable.hw_inputbox_bg_normal) }
        }
        return isValid
    }

    /**
     * Follows validatePassword step for step for the email field. On success it loads the hint
     * through the activity's resources instead of by resource id.
     */
    private fun validateEmail(): Boolean {
        val content = emailInput?.text.toString()
        val isValid = InputValidator.isValidEmail(content)
        if (!isValid) {
            emailAlertIcon?.let { it.isVisible = true }
            emailTipsText?.let { it.isVisible = true }
            val activity = activityRef?.get()
            emailTipsText?.let {
                it.setTextColor(
                    if (activityRef == null || activity == null || activity.resources == null) {
                        Color.YELLOW
                    } else {
                        activity.resources.getColor(R.color.hw_alert_content_textColor)
                    }
                )
            }
            if (TextUtils.isEmpty(content)) {
                emailTipsText?.let { it.setText(R.string.gs_common_error_email_empty) }
            } else {
                emailTipsText?.let { it.setText(R.string.gs_common_error_email_invalid) }
            }
            emailLayout?.let { it.setBackgroundResource(R.drawable.hw_inputbox_bg_error) }
        } else {
            emailAlertIcon?.let { it.isVisible = false }
            emailTipsText?.let {
                val activity = activityRef?.get()
                it.setTextColor(
                    if (activityRef == null || activity == null || activity.resources == null) {
                        Color.WHITE
                    } else {
                        activity.resources.getColor(R.color.hw_inputBox_hint_textColor)
                    }
                )
            }
            emailTipsText?.let {
                // If the activity is gone, the tips text is set to null rather than to the hint.
                it.text = if (activityRef == null || activityRef?.get() == null || activityRef?.get()?.resources == null) {
                    null
                } else {
                    activityRef?.get()?.resources?.getString(R.string.gs_common_msg_email_input_hint)
                }
            }
            emailLayout?.let { it.setBackgroundResource(R.drawable.hw_inputbox_bg_normal) }
        }
        return isValid
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view in the window
     * holds focus; flag 0 requests no special hiding behaviour.
     */
    private fun hideKeyboard(activity: Activity) {
        val inputMethodManager =
            activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }
}
