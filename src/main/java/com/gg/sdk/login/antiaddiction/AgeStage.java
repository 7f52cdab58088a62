/*
 * Age bands for the player; UNKNOWN is the only one defined.
 */
package com.gg.sdk.login.antiaddiction;

public enum AgeStage {
    UNKNOWN
}
