/*
 * Builds a GQuickGameINTSDK tagged SDKType.QUICKGAME_INT when the framework asks this factory.
 */
package com.sdk.quickgameint;

import com.gg.sdk.ISDK;
import com.gg.sdk.ISDKFactory;
import com.gg.sdk.SDKType;

public class GQuickGameINTSDKFactory implements ISDKFactory {
    @Override
    public ISDK createSDK() {
        return new GQuickGameINTSDK(SDKType.QUICKGAME_INT);
    }
}
