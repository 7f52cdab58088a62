/*
 * Capability for adapters that log a player in with extra parameters and log out.
 */
package com.gg.sdk.login;

import com.gg.GParam;

import java.util.List;

public interface ILoginSDK {
    void login(SDKLoginListener listener, List<GParam> ext);

    void logout();
}
