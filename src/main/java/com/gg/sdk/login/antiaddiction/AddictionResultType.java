/*
 * Whether the anti-addiction check lets the player play.
 */
package com.gg.sdk.login.antiaddiction;

public enum AddictionResultType {
    CAN_PLAY_GAME,
    CAN_NOT_PLAY_GAME
}
