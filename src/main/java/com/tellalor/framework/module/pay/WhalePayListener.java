/*
 * Reports whether a payment succeeded, with an error if it failed.
 */
package com.tellalor.framework.module.pay;

import com.gg.result.ErrorMsg;

public interface WhalePayListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);
}
