/*
 * Builds the glog SDK adapter, tagged SDKType.GLOG, when the framework asks.
 */
package com.sdk.glog;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GGlogSDKFactory implements ISDKFactory {
    @Override
    public ISDK createSDK() {
        return new GGlogSDK(SDKType.GLOG);
    }
}
