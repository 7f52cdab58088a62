package com.torrora.android.login

import android.app.Activity
import android.widget.TextView
import com.torrora.android.sdk.R

object AgreementLinkHelper {
    fun bind(activity: Activity, view: TextView?) {
        view?.text = activity.getString(R.string.qg_agreement)
    }
}
