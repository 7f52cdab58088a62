/*
 * A click-listener type that adds nothing; EmailBindNewFragment passes lambdas as it.
 */
package com.torrora.android.login;

import android.view.View;

public interface ViewAction extends View.OnClickListener {
}
