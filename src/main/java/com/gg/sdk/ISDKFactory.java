/*
 * SDKManager builds the factory reflectively through its no-argument constructor, then asks it for
 * one adapter.
 */
package com.gg.sdk;

public interface ISDKFactory {
    ISDK createSDK();
}
