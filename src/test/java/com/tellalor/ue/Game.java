/*
 * Test helper that plays the game side of the NativeForUE bridge. It builds JSON messages of type
 * and content, sends them through sendToNative or callNative, and reads replies collected by
 * ShadowNativeForUE in SENT. reset uses reflection to clear the bridge's private static fields and
 * the collected replies, so a test can start from before INIT. launch starts the server and a
 * GameActivity kept in activity, and start chains reset, launch, whale data, INIT and the sign-in
 * answer. until idles the main looper for up to ten seconds; await and nextStarted build on it.
 */
package com.tellalor.ue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gg.channel.ChannelMsg;
import com.google.signin.GoogleSignInActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** The game's side in tests and the example: messages to the bridge, the main looper run until replies come. */
final class Game {
    /**
     * %s is the game code. The login and pay URIs point at the StubServer routes on local port
     * 18080. The tests expect INITED content to begin with this gameCode and gameId 7.
     */
    static final String WHALE_DATA = "{\"gameCode\":\"%s\",\"gameId\":7,\"appMark\":\"ue\",\"loginUri\":\"http://127.0.0.1:18080/whale/login\",\"payUri\":\"http://127.0.0.1:18080/whale/pay\"}";
    /**
     * Set by launch and used by nextStarted and signIn; it still refers to the previous test's
     * activity until the next launch.
     */
    static GameActivity activity;

    /** Forgets the bridge's static state and the replies kept. */
    static void reset() throws Exception {
        // Clears the three NativeForUE statics this code touches: sdkInited to null, initSDKCalled
        // to false and the delayMsgList list emptied. Whale data sent by UPDATE_WHALE_DATA is not
        // reset here, and the handshake test depends on that.
        field("sdkInited").set(null, null);
        field("initSDKCalled").set(null, false);
        ((List<?>) field("delayMsgList").get(null)).clear();
        ShadowNativeForUE.SENT.clear();
    }

    /**
     * getDeclaredField plus setAccessible lets tests read and write private static fields; a
     * renamed field makes this throw NoSuchFieldException.
     */
    static Field field(String name) throws Exception {
        Field f = NativeForUE.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static GameActivity launch() throws Exception {
        StubServer.start();
        return activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** A started game: INIT answered, the entry auto-login's sign-in answered. */
    static GameActivity start() throws Exception {
        // reset must come before launch so the new activity meets cleared state. Whale data goes
        // before INIT so INITED carries gameCode g0. await consumes that INITED reply, and
        // answerSignIn answers the sign-in the entry auto-login starts.
        reset();
        launch();
        send("UPDATE_WHALE_DATA", String.format(WHALE_DATA, "g0"));
        send("INIT", "");
        await("INITED");
        answerSignIn();
        return activity;
    }

    static String msg(String type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("content", content);
        return json.toString();
    }

    static void send(String type, String content) {
        NativeForUE.sendToNative(msg(type, content));
    }

    /** callNative's answer as "CODE content". */
    static String call(String type, String content) {
        // callNative returns its answer synchronously, so no waiting is needed here.
        return brief(NativeForUE.callNative(msg(type, content)));
    }

    /**
     * Code and content joined by one space; empty content gives "SUCCESS " with a trailing space,
     * as tests expect.
     */
    static String brief(String json) {
        ChannelMsg m = ChannelMsg.fromJson(json);
        return m.getCode() + " " + m.getContent();
    }

    static boolean until(BooleanSupplier done) {
        // The deadline is ten seconds from the first check. It returns false instead of asserting
        // so callers choose the failure message. InterruptedException is rethrown unchecked
        // because BooleanSupplier callers cannot declare it.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** Takes the first reply of that type that reached the game, as "CODE content". */
    static String await(String type) {
        // Scans SENT in order and removes the first reply of the type, so a later await for the
        // same type sees the next one. Returning right after the remove ends the loop before the
        // modified list is iterated again.
        String[] found = new String[1];
        assertTrue("no " + type, until(() -> {
            for (String s : ShadowNativeForUE.SENT) {
                if (ChannelMsg.fromJson(s).getType().equals(type) && ShadowNativeForUE.SENT.remove(s)) {
                    found[0] = brief(s);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, and the assignment inside the lambda keeps
        // the first non-null one.
        assertTrue("no activity started", until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    static void answerSignIn() {
        signIn(nextStarted());
    }

    /** Answers the Google sign-in stand-in with an account. */
    static void signIn(Intent request) {
        // receiveResult delivers RESULT_OK with the email extra to the activity's
        // onActivityResult, using the request code of the given started intent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInActivity.EXTRA_EMAIL, "player@example.com"));
    }
}
