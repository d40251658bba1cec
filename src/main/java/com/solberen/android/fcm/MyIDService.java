/*
 * Firebase instance-ID service that only writes log lines when it starts and when the token
 * refreshes; it does nothing else.
 */
package com.solberen.android.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyIDService extends FirebaseInstanceIdService {
    private static final String TAG = "BJ_FCM_Unity";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "Token注册服务已经开启");
    }

    @Override
    public void onTokenRefresh() {
        Log.d(TAG, "Token刷新");
    }
}
