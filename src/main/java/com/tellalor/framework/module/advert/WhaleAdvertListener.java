/*
 * Reports an advert's success or failure, or a click on it.
 */
package com.tellalor.framework.module.advert;

import com.gg.result.ErrorMsg;

public interface WhaleAdvertListener {
    void onSucceed();

    void onFail(ErrorMsg errorMsg);

    void onClick();
}
