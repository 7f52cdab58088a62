/*
 * Receives a detection result or the error of the detection request.
 */
package com.tellalor.framework.module.detection;

import com.gg.result.ErrorMsg;

public interface WhaleRequestDetectionListener {
    void onRequestSucceed(WhaleDetectSensitiveResult result);

    void onRequestFail(ErrorMsg errorMsg);
}
