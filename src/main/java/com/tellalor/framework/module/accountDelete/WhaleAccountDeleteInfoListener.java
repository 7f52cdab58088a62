/*
 * Receives account deletion details or the request's error.
 */
package com.tellalor.framework.module.accountDelete;

import com.gg.result.ErrorMsg;

public interface WhaleAccountDeleteInfoListener {
    void onSucceed(WhaleAccountDeleteInfo info);

    void onFail(ErrorMsg errorMsg);
}
