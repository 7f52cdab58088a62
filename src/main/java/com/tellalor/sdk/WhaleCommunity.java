package com.tellalor.sdk;

public final class WhaleCommunity {
    public static void openCommunityPage() {
        WhaleSDK.notSupport("openCommunityPage");
    }

    public static boolean hasCommunityTips() {
        WhaleSDK.notSupport("hasCommunityTips");
        return false;
    }
}
