package com.tellalor.ue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands for the engine's native side: keeps every message that reaches the game. */
@Implements(NativeForUE.class)
public class ShadowNativeForUE {
    public static final List<String> SENT = new CopyOnWriteArrayList<>();

    @Implementation
    public static void sendToGame(String msgJson) {
        SENT.add(msgJson);
    }
}
