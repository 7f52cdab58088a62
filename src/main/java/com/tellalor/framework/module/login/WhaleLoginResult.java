package com.tellalor.framework.module.login;

import com.gg.GUtils;

/** The Whale server's answer to a login. */
public class WhaleLoginResult {
    private String openId;
    private String token;

    public String toJson() {
        return GUtils.toJson(this);
    }
}
