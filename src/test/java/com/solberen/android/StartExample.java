/*
 * Runs the whole start path once and prints what happens rather than asserting it.
 */
package com.solberen.android;

import com.solberen.android.sdk.UnityPlatformDelegate;
import com.solberen.android.sdk.UnityPlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Robolectric hosts the activity as Android launches it, and this plays the
 * Unity game's part, then prints what the game received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void playTheGame() {
        // setup() drives create, start and resume, so the SDK has been built and registered before
        // getSDK is read.
        BenjieUnityPlayerActivity activity = Robolectric.buildActivity(BenjieUnityPlayerActivity.class).setup().get();
        System.out.println("started: player view with " + activity.getUnityPlayer().getChildCount() + " splash view on it");

        UnityPlatformSDK sdk = UnityPlatformDelegate.getSDK();
        // The activity test asserts that code 55555 removes the splash view, so the next line
        // prints true.
        sdk.invokeSDKMethod(55555, "");
        System.out.println("splash closed: " + (activity.getUnityPlayer().getChildCount() == 0));
        // A complete role payload; the activity test shows that this code sets the tracker's user
        // and server.
        sdk.stat(20001, "{\"serverId\":\"1\",\"loginId\":\"10001\",\"roleName\":\"Ann\",\"roleLevel\":1}");
        // With 1, DialogExit sends the cmd 10001 result without showing a dialog.
        sdk.DialogExit(1);

        // The output comes from log entries captured under these two tags.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TyrantDB")) {
            System.out.println("tracker: " + item.msg);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("game received: " + item.msg);
        }
    }
}
