/*
 * Capability for adapters that run player certification and report the player's age stage.
 */
package com.gg.sdk.login.antiaddiction;

import com.gg.GParam;

import java.util.List;

public interface IAddictionSDK {
    void startCertification(List<GParam> params, SDKAddictionListener listener);

    AgeStage getUserAgeLimit();
}
