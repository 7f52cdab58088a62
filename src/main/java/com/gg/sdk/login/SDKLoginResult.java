/*
 * Login result that names the SDK type and keeps its auth parameters in insertion order; a
 * repeated key replaces the value in its original position.
 */
package com.gg.sdk.login;

import com.gg.sdk.SDKType;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKLoginResult {
    private final SDKType sdkType;
    private final Map<String, String> authParams = new LinkedHashMap<>();

    public SDKLoginResult(SDKType sdkType) {
        this.sdkType = sdkType;
    }

    public void addAuthParam(String key, String value) {
        authParams.put(key, value);
    }

    public SDKType getSdkType() {
        return sdkType;
    }

    /**
     * Returns the live map, so a caller's changes alter this result.
     */
    public Map<String, String> getAuthParams() {
        return authParams;
    }
}
