/*
 * Receives location details or the request's error.
 */
package com.tellalor.framework.module.location;

import com.gg.result.ErrorMsg;

public interface WhaleRequestLocationListener {
    void onRequestSucceed(WhaleLocationInfo info);

    void onRequestFail(ErrorMsg errorMsg);
}
