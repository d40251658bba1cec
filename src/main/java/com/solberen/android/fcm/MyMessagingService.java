/*
 * Receives Firebase Cloud Messaging pushes, logs the sender and every data pair, and then posts a
 * system notification. The notification takes its title from the app label and its text from the
 * "message" data entry. Tapping it opens BenjieUnityPlayerActivity.
 */
package com.solberen.android.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyMessagingService extends FirebaseMessagingService {

    private static final String TAG = "BJ_FCM_Unity";

    public MyMessagingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "\u5a11\u581f\u4f05\u93ba\u30e6\u6579\u93c8\u5d85\u59df\u741a\ue0a2\u60ce\u9354\ufffd");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Logs each key and value on separate lines, so an empty data map logs only the sender.
        for (Map.Entry<String, String> e : remoteMessage.getData().entrySet()) {
            Log.d(TAG, "key: " + e.getKey());
            Log.d(TAG, "value:" + e.getValue());
        }

        notifyMessage(remoteMessage);
    }

    /**
     * Builds and posts the notification for one message, reading the app label and icon from
     * ApplicationInfo.
     */
    private void notifyMessage(RemoteMessage remoteMessage) {
        ApplicationInfo info = this.getApplicationInfo();
        Intent intent = new Intent(this, BenjieUnityPlayerActivity.class);
        // CLEAR_TOP brings an existing instance of the activity to the front and clears the
        // activities above it, so a new copy is not stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(this.getString(info.labelRes))
                .setContentText(remoteMessage.getData().get("message"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        notificationBuilder.setSmallIcon(info.icon);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the notification already shown instead of
        // adding another one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
