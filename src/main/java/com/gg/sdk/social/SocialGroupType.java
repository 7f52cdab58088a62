/*
 * Social platforms, each identified by its constant name.
 */
package com.gg.sdk.social;

public enum SocialGroupType {
    DISCORD,
    FACEBOOK,
    LINE,
    WHATSAPP
}
