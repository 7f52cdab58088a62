/*
 * Receives a payment's success or its error.
 */
package com.gg.sdk.pay;

import com.gg.result.ErrorMsg;

public interface SDKPayListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
