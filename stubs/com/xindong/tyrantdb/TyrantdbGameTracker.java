/*
 * Stand-in for the TyrantDB game tracker (com.xindong.tyrantdb): it sends nothing anywhere and
 * writes each call it is told to the Android log under the tag "TyrantDB".
 */
package com.xindong.tyrantdb;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class TyrantdbGameTracker {

    private static final String TAG = "TyrantDB";

    public enum TGTUserType { TGTTypeRegistered }

    public enum TGTUserSex { TGTSexUnknown }

    public static void init(Activity activity, String appId, String channel, String version, boolean requestPermission) {
        Log.i(TAG, "init " + appId + " " + channel + " " + version + " " + requestPermission);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void setUser(String userId, TGTUserType type, TGTUserSex sex, int age, String name) {
        Log.i(TAG, "setUser " + userId + " " + type + " " + sex + " " + age + " " + name);
    }

    public static void setServer(String server) {
        Log.i(TAG, "setServer " + server);
    }

    public static void setLevel(int level) {
        Log.i(TAG, "setLevel " + level);
    }
}
