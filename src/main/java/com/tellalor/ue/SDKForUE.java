/*
 * Static relay to one registered handler: sendToNative parses a JSON string into a ChannelMsg for
 * handleSDKMsg, which logs an error and drops the message until setHandler is called.
 */
package com.tellalor.ue;

import com.gg.channel.ChannelMsg;
import com.gg.channel.IChannelMsgHandler;
import com.gg.log.GLog;

public final class SDKForUE {
    private static IChannelMsgHandler channelMsgHandler;

    public static void sendToNative(String msg) {
        ChannelMsg channelMsg = ChannelMsg.fromJson(msg);
        SDKForUE.handleSDKMsg(channelMsg);
    }

    public static String callNative(String msg) {
        return "";
    }

    public static void setHandler(IChannelMsgHandler channelMsgHandler){
        SDKForUE.channelMsgHandler = channelMsgHandler;
    }

    public static void handleSDKMsg(ChannelMsg channelMsg) {
        // The local copy keeps the null check and the call on the same handler if setHandler runs
        // concurrently.
        IChannelMsgHandler handler = SDKForUE.channelMsgHandler;
        if (handler == null) {
            GLog.e("SDKForUE", "不存在通信处理器，无法处理消息");
            return;
        }
        handler.handleMsg(channelMsg);
    }
}
