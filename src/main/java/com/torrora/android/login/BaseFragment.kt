/*
 * Subclasses receive posted events, such as the SendEmailCodeEvent that LoginActivity posts, only
 * while started. Each subclass needs at least one @Subscribe method, because EventBus refuses to
 * register a class without one.
 */
package com.torrora.android.login

import android.app.Activity
import android.app.Fragment
import android.content.Context
import org.greenrobot.eventbus.EventBus

/** Registers with EventBus while started; gives requireContext()/requireActivity(). */
open class BaseFragment : Fragment() {
    /**
     * Throws NullPointerException when the fragment is not attached to a context.
     */
    fun requireContext(): Context = context!!

    fun requireActivity(): Activity = activity!!

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop, so no event is delivered while or after the fragment
        // stops.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
