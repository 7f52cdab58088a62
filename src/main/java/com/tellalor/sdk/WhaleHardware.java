package com.tellalor.sdk;

public final class WhaleHardware {
    public static void scan() {
        WhaleSDK.notSupport("scan");
    }
}
