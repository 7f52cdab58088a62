package com.tellalor.ue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The game's side: starts GameActivity and plays the messages of the file named by -Dmessages. A line
 * is one ChannelMsg JSON sent with sendToNative, or with callNative when it starts with '?'; '#'
 * starts a comment. Prints every reply that reaches the game and every activity started, and
 * answers the Google sign-in stand-in with an account.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private int shown;

    @Test
    public void play() throws Exception {
        Game.launch();
        for (String line : Files.readAllLines(Path.of(System.getProperty("messages", "example/game-messages.txt")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("game -> " + line);
            if (line.startsWith("?")) {
                System.out.println("game <- " + NativeForUE.callNative(line.substring(1)));
            } else {
                NativeForUE.sendToNative(line);
            }
            for (long quiet = System.currentTimeMillis() + 1500; System.currentTimeMillis() < quiet; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (show()) {
                    quiet = System.currentTimeMillis() + 1500;
                }
            }
        }
    }

    /** Prints what is new; true when there was something. */
    private boolean show() {
        boolean any = false;
        for (; shown < ShadowNativeForUE.SENT.size(); any = true) {
            System.out.println("game <- " + ShadowNativeForUE.SENT.get(shown++));
        }
        for (Intent started; (started = shadowOf(Game.activity).getNextStartedActivity()) != null; any = true) {
            System.out.println("activity started: " + started.toUri(0));
            if (started.getComponent() != null && started.getComponent().getClassName().endsWith("GoogleSignInActivity")) {
                Game.signIn(started);
            }
        }
        return any;
    }
}
