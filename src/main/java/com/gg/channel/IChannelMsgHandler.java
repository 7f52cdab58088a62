/*
 * Receives one decoded ChannelMsg to act on.
 */
package com.gg.channel;

public interface IChannelMsgHandler {
    void handleMsg(ChannelMsg channelMsg);
}
