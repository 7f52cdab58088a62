package com.gg.sdk.sdkMsg;

import com.gg.channel.IChannelMsgType;

/**
 * Messages that an SDK handles itself through SDKForUE. No SDK of this program defines one.
 */
public enum SDKMsgType implements IChannelMsgType {
    ;

    private final int id;
    private final String name;

    SDKMsgType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
