/*
 * Receives a login's result, its failure or a logout.
 */
package com.gg.sdk.login;

import com.gg.result.ErrorMsg;

public interface SDKLoginListener {
    void loginSucceed(SDKLoginResult result);

    void loginFail(ErrorMsg errorMsg);

    void onLogout();
}
