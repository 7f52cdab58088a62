/*
 * Kinds of account a player can sign in with.
 */
package com.gg.sdk;

public enum AccountType {
    GUEST,
    EMAIL,
    GOOGLE,
    FACEBOOK,
    APPLE
}
