/*
 * Receives each new notification token string.
 */
package com.tellalor.framework.module.notification;

public interface WhaleNotificationListener {
    void onNewToken(String token);
}
