/*
 * Holds its view until detach; after that, getView answers null.
 */
package com.torrora.android.login

open class BasePresenter<V>(view: V) {
    private var attached: V? = view

    fun getView(): V? = attached

    fun detach() {
        attached = null
    }
}
