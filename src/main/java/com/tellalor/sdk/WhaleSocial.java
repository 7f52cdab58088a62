package com.tellalor.sdk;

import android.app.Activity;

import com.gg.sdk.social.ShareParams;
import com.gg.sdk.social.SocialGroupType;
import com.tellalor.framework.module.social.WhaleShareListener;

public final class WhaleSocial {
    public static void share(Activity activity, ShareParams params, WhaleShareListener listener) {
        listener.onFail(WhaleSDK.notSupport("share"));
    }

    public static void joinGroup(Activity activity, SocialGroupType type, String uriOrId) {
        WhaleUtils.openUri(activity, uriOrId);
    }
}
