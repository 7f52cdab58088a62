/*
 * Filters typed text down to printable ASCII without spaces, so typing "a b" gives "ab".
 */
package com.torrora.android.login

import android.text.InputFilter

object InputFilters {
    /** Drops spaces and characters outside printable ASCII. */
    fun characterFilter() = InputFilter { src, start, end, _, _, _ ->
        val typed = src.subSequence(start, end).toString()
        val kept = typed.replace(Regex("[^\\x21-\\x7e]"), "")
        // Returning null keeps the typed text unchanged when nothing was dropped.
        if (kept == typed) null else kept
    }
}
