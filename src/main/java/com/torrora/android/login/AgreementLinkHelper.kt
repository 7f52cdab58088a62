/*
 * Turns the agreement text into tappable links by finding each agreement's name inside it and
 * attaching that agreement's page URL to the matched characters.
 */
package com.torrora.android.login

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.torrora.android.sdk.R

object AgreementLinkHelper {
    /** The agreement line, in which each agreement's name is a link that opens its page. */
    fun bind(activity: Activity, view: TextView?) {
        view ?: return
        val text = SpannableString(activity.getString(R.string.qg_agreement))
        link(text, activity.getString(R.string.qg_user_agreement), activity.getString(R.string.user_agreement_url))
        link(text, activity.getString(R.string.qg_privacy_policy), activity.getString(R.string.privacy_policy_url))
        view.text = text
        // Without this movement method, the URL spans show as links but taps do not open them.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun link(text: SpannableString, name: String, url: String) {
        // Only the first match gets a link; a name missing from the text leaves the text unlinked.
        val start = text.indexOf(name)
        if (start >= 0) text.setSpan(URLSpan(url), start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
