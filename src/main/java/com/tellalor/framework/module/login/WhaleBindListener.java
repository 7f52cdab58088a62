/*
 * Reports whether binding an account succeeded, with an error if it failed.
 */
package com.tellalor.framework.module.login;

import com.gg.result.ErrorMsg;

public interface WhaleBindListener {
    void bindSucceed();

    void bindFail(ErrorMsg errorMsg);
}
