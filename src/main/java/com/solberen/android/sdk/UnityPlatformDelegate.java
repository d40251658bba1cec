/*
 * Holds a single SDK instance in a static field shared across the process, and sends notification
 * texts to Unity by name.
 */
package com.solberen.android.sdk;

import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏与渠道SDK之间的桥梁
 * The game reaches the SDK that the activity registered through getSDK(). Notifications go back to
 * the game object GAME_OBJECT, the notification name as the method and the content as its text.
 */
public class UnityPlatformDelegate {

    private static final String GAME_OBJECT = "PlatformDelegate";

    /**
     * Null until the activity's onCreate calls setSDK; a later call to setSDK replaces it.
     */
    private static UnityPlatformSDK sdk;

    public static void setSDK(UnityPlatformSDK platformSDK) {
        sdk = platformSDK;
    }

    public static UnityPlatformSDK getSDK() {
        return sdk;
    }

    public static void sendMessage(String name, String content) {
        // UnitySendMessage calls the method called name on the game object, with content as its
        // only string argument.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, name, content);
    }

    // A Map goes as JSON object text, a null Map as an empty text.
    public static void sendMessage(String name, Map<String, Object> params) {
        sendMessage(name, params == null ? "" : new JSONObject(params).toString());
    }
}
