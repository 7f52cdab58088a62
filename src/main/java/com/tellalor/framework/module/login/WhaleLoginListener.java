package com.tellalor.framework.module.login;

import com.gg.result.ErrorMsg;

public interface WhaleLoginListener {
    void loginSucceed(WhaleLoginResult result);

    void loginFail(ErrorMsg errorMsg);

    /** The Whale server refused the account SDK's login. */
    void loginInvalid();

    void onLogout();
}
