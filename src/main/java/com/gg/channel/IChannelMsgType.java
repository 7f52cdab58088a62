/*
 * A message type with a numeric id and the name that ChannelMsg stores as its type.
 */
package com.gg.channel;

public interface IChannelMsgType {
    int getId();

    String getName();
}
