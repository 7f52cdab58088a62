package com.tellalor.sdk;

import com.gg.sdk.detection.DetectSensitiveParams;
import com.tellalor.framework.module.detection.WhaleRequestDetectionListener;

public final class WhaleDetection {
    public static void requestSensitiveDetection(DetectSensitiveParams params, WhaleRequestDetectionListener listener) {
        listener.onRequestFail(WhaleSDK.notSupport("requestSensitiveDetection"));
    }
}
