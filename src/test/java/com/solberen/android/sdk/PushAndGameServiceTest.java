package com.solberen.android.sdk;

import static com.solberen.android.sdk.GameHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.fcm.MyMessagingService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushAndGameServiceTest {

    private final BenjieUnityPlayerActivity activity = GameHost.start();
    private final GooglePlatformSDK sdk = (GooglePlatformSDK) UnityPlatformDelegate.getSDK();

    private static RemoteMessage push(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("message", message);
        return new RemoteMessage(bundle);
    }

    @Test
    public void thePushTokenIsTheInstanceIdsAndStaysTheSame() {
        sdk.InitGoogleService();

        String token = sdk.getPushToken();

        assertNotNull(token);
        assertEquals(token, sdk.getPushToken());
    }

    @Test
    public void aPushPostsOneNotificationThatOpensTheGame() {
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();

        service.onMessageReceived(push("hi"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(0);
        assertEquals("Oracle Dragon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BenjieUnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(push("again"));
        assertEquals(1, notifications.size());
        assertEquals("again", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void gameServiceScreensOpenAndSigningOutThereIsReported() {
        sdk.InitGoogleService();

        sdk.invokeSDKMethod(23001, "");
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20002, achievements.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());

        sdk.invokeSDKMethod(23002, "{\"leaderboardId\":\"board1\"}");
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20003, leaderboard.requestCode);
        assertEquals("board1", leaderboard.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        sdk.invokeSDKMethod(23002, "{}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity).callOnActivityResult(20002, 10001, null);
        shadowOf(activity).callOnActivityResult(20002, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("{\"state\":\"0\",\"type\":\"100\"}", "{\"state\":\"1\",\"type\":\"101\"}"),
                received("kResultNotification"));
    }
}
