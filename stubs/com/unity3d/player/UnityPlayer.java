/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): a plain FrameLayout
 * in place of the rendered game. UnitySendMessage writes each message to the Android log under
 * the tag "Unity", as "<game object> <method> <message>", where tests and the example read what
 * the game receives.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only logged here, while the engine hands the message to the named game object.
        Log.i("Unity", gameObject + " " + methodName + " " + message);
    }
}
