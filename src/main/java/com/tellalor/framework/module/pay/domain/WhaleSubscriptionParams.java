package com.tellalor.framework.module.pay.domain;

import com.gg.GUtils;

public class WhaleSubscriptionParams {
    public static WhaleSubscriptionParams fromJson(String json) {
        return GUtils.fromJson(json, WhaleSubscriptionParams.class);
    }
}
