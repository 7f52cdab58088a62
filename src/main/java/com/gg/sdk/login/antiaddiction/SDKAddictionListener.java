/*
 * Receives the outcome of the anti-addiction check.
 */
package com.gg.sdk.login.antiaddiction;

public interface SDKAddictionListener {
    void addictionCallback(SDKAddictionResult result);
}
