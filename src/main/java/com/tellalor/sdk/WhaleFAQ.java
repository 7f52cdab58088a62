package com.tellalor.sdk;

public final class WhaleFAQ {
    public static void openFAQ() {
        WhaleSDK.notSupport("openFAQ");
    }
}
