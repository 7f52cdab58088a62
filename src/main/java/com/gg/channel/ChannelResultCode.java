/*
 * Outcome carried in ChannelMsg's code field and serialised as the constant's name.
 */
package com.gg.channel;

public enum ChannelResultCode {
    SUCCESS,
    FAIL
}
