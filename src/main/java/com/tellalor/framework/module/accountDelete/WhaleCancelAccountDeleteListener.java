/*
 * Reports whether cancelling an account deletion succeeded, with an error if it failed.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.result.ErrorMsg;

public interface WhaleCancelAccountDeleteListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
