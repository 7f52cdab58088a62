/*
 * Adds nothing to View.OnClickListener, so it can serve as a lambda target.
 */
package com.torrora.android.login;

import android.view.View;

public interface ClickListenerWrapper extends View.OnClickListener {
}
