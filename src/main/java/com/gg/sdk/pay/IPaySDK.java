/*
 * Capability for adapters that run a purchase and report its outcome.
 */
package com.gg.sdk.pay;

public interface IPaySDK {
    void pay(SDKPayParams payParams, SDKPayListener listener);
}
