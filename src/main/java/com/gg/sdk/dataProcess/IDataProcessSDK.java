/*
 * Capability for adapters that take event data and receive login results through authPreProcess.
 */
package com.gg.sdk.dataProcess;

import com.gg.sdk.AnalysisData;
import com.gg.sdk.login.SDKLoginResult;

public interface IDataProcessSDK {
    void uploadData(AnalysisData data);

    void authPreProcess(SDKLoginResult result);
}
