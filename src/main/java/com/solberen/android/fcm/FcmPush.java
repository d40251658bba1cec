/*
 * Starts Firebase with the given context and reads this install's messaging token, logging it.
 */
package com.solberen.android.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Firebase push: init starts Firebase for the app, and getToken gives this install's token, or
 * null before init.
 */
public class FcmPush {
    private static final String TAG = "BJ_FCM_Unity";

    public static void init(Context context) {
        FirebaseApp.initializeApp(context);
    }

    public static String getToken() {
        try {
            // FirebaseInstanceId.getInstance throws IllegalStateException when FirebaseApp has not
            // been initialized, and the catch turns that into null.
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, "Token: " + token);
            return token;
        } catch (IllegalStateException e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }
}
