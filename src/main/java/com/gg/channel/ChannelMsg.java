/*
 * Message passed between the game and Android as JSON, converted through GUtils using the same
 * field names in both directions.
 */
package com.gg.channel;

import com.gg.GUtils;

/**
 * One message between the game and Android: {"type":"LOGIN","code":"SUCCESS","content":"[]"}.
 */
public class ChannelMsg {
    private String type;
    private ChannelResultCode code;
    private String content;

    public static ChannelMsg create(IChannelMsgType type, ChannelResultCode code) {
        // Without content, the message carries an empty string, not null.
        return create(type, code, "");
    }

    public static ChannelMsg create(IChannelMsgType type, ChannelResultCode code, String content) {
        ChannelMsg msg = new ChannelMsg();
        // Only the type's name goes into the message; its id is not carried.
        msg.type = type.getName();
        msg.code = code;
        msg.content = content;
        return msg;
    }

    public static ChannelMsg fromJson(String json) {
        return GUtils.fromJson(json, ChannelMsg.class);
    }

    public String toJson() {
        return GUtils.toJson(this);
    }

    public String getType() {
        return type;
    }

    public ChannelResultCode getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
