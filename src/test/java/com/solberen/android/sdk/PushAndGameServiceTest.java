/*
 * Checks the SDK's push and game-service paths under Robolectric. It covers the push token and its
 * refresh service, MyMessagingService turning an incoming message into one notification, and the
 * achievement and leaderboard screens with their request codes. It also covers how those screens'
 * results and a failed connection reach the game as notifications read through GameHost.
 */
package com.solberen.android.sdk;

import static com.solberen.android.sdk.GameHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.fcm.MyIDService;
import com.solberen.android.fcm.MyMessagingService;
import com.google.android.gms.common.ConnectionResult;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushAndGameServiceTest {

    private final BenjieUnityPlayerActivity activity = GameHost.start();
    private final GooglePlatformSDK sdk = (GooglePlatformSDK) UnityPlatformDelegate.getSDK();

    private static void push(String message) {
        // The intent has the messaging-event action with "from" and "message" extras. Running the
        // service through create and startCommand delivers it as Android would.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("message", message);
        Robolectric.buildService(MyMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void thePushTokenIsTheInstanceIdsAndStaysTheSame() {
        sdk.InitGoogleService();

        String token = sdk.getPushToken();

        assertNotNull(token);
        assertEquals(token, sdk.getPushToken());
        // Initialising left a started-service intent behind. Replaying it into MyIDService runs
        // the token refresh, whose log line is checked under the BJ_FCM_Unity tag.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyIDService.class, refresh).create().startCommand(0, 1);
        assertTrue(GameHost.logged("BJ_FCM_Unity").contains("Token刷新"));
    }

    @Test
    public void aPushPostsOneNotificationThatOpensTheGame() {
        push("hi");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is read at index 0 from the shadow's list of posted notifications.
        Notification notification = notifications.getNotification(0);
        assertEquals("Oracle Dragon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("hi", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BenjieUnityPlayerActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        push("again");
        // A second push leaves one notification showing the new text, so it replaces the first
        // rather than adding one.
        assertEquals(1, notifications.size());
        assertEquals("again", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void gameServiceScreensOpenAndSigningOutThereIsReported() {
        sdk.InitGoogleService();

        // 23001 opens achievements with request code 20002. 23002 opens the leaderboard named by
        // leaderboardId with 20003, and with "{}" it starts no activity.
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

        // Result code 10001 on request 20002 is reported as state 0 with type 100, and RESULT_OK
        // as state 1 with type 101, in that order.
        shadowOf(activity).callOnActivityResult(20002, 10001, null);
        shadowOf(activity).callOnActivityResult(20002, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("{\"state\":\"0\",\"type\":\"100\"}", "{\"state\":\"1\",\"type\":\"101\"}"),
                received("kResultNotification"));
    }

    @Test
    public void aLoginWhoseConnectionFailsWithNoResolutionIsReportedFailed() {
        // Marked as login() marks a game-service login (sdkType 106).
        sdk.isLoginGameCenter_ = true;

        // The ConnectionResult has no resolution, so the failure is reported at once. accountType
        // is 106 because of the flag set above.
        sdk.onConnectionFailed(new ConnectionResult(7));

        assertEquals(Collections.singletonList("{\"accountType\":106,\"state\":\"1\"}"), received("kLoginNotification"));
    }
}
