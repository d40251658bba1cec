/*
 * Lets a test act as Android and as the game at once. start runs the activity through setup, and
 * idle runs the main looper's queued work. received and logged read back what ShadowLog captured.
 * await and settle alternate short sleeps with idle, so that work finished on other threads and
 * posted to the main looper is delivered before a check reads the log.
 */
package com.solberen.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solberen.android.BenjieUnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Android's and the game's parts: starts the activity as Android does, runs the main
 * thread, and reads what the game received from the Unity stand-in's log lines
 * "<game object> <name> <content>".
 */
final class GameHost {

    static BenjieUnityPlayerActivity start() {
        return Robolectric.buildActivity(BenjieUnityPlayerActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> received(String name) {
        List<String> contents = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // The limit of three keeps any spaces inside the content in parts[2]. Every Unity line
            // must hold at least two spaces, or parts[1] or parts[2] is out of range.
            String[] parts = item.msg.split(" ", 3);
            if (parts[1].equals(name)) {
                contents.add(parts[2]);
            }
        }
        return contents;
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the main thread until the game has received name count times, for work done off it. */
    static String await(String name, int count) throws InterruptedException {
        // This is at most 200 rounds of 10 ms, about two seconds. On timeout it still returns the
        // latest content, or null if none came, even when fewer than count arrived.
        for (int i = 0; i < 200 && received(name).size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> contents = received(name);
        return contents.isEmpty() ? null : contents.get(contents.size() - 1);
    }

    /** Gives work off the main thread time to end, for checks that nothing arrives. */
    static void settle() throws InterruptedException {
        // A fixed 20 rounds, about 200 ms, with no early exit.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
