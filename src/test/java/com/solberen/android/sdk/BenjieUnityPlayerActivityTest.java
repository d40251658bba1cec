/*
 * Checks what the game sees through the registered SDK: the splash over the player, callback texts
 * as JSON or empty, tracker stats, and the exit, restart, login-state and URL commands. Tracker
 * calls are checked as log lines under the TyrantDB tag, and game notifications through
 * received(...), per notification name.
 */
package com.solberen.android.sdk;

import static com.solberen.android.sdk.GameHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solberen.android.BenjieUnityPlayerActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BenjieUnityPlayerActivityTest {

    private final BenjieUnityPlayerActivity activity = GameHost.start();
    private final UnityPlatformSDK sdk = UnityPlatformDelegate.getSDK();

    @Test
    public void startShowsThePlayerUnderTheSplashUntilTheGameClosesIt() {
        // The player is the content view's first child, and the splash is the player's first
        // child, recognised by having a background.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.getUnityPlayer(), content.getChildAt(0));
        View splash = activity.getUnityPlayer().getChildAt(0);
        assertNotNull(splash.getBackground());
        assertTrue(GameHost.logged("TyrantDB").contains("onResume"));

        // Code 55555 removes the splash, leaving the player with no children.
        sdk.invokeSDKMethod(55555, "");

        assertEquals(0, activity.getUnityPlayer().getChildCount());
    }

    @Test
    public void callbacksReachTheGameAsJsonOrEmptyText() {
        // A Map-based callback arrives once as JSON text, and the login-fail callback arrives once
        // as an empty text.
        sdk.U3dSwitchWaitLayerCallback(1);
        sdk.U3dLoginFailCallback();

        assertEquals(Collections.singletonList("{\"open\":1}"), received("kSwitchWaitLayerNotification"));
        assertEquals(Collections.singletonList(""), received("kLoginNotification"));
    }

    @Test
    public void statsSetTheTrackersUserServerAndLevelOnlyFromWholePayloads() {
        // 20001 with every field sets the user and the server; 20003 with every field sets the
        // level to 8.
        sdk.stat(20001, "{\"serverId\":\"s1\",\"loginId\":\"u1\",\"roleName\":\"Ann\",\"roleLevel\":7}");
        sdk.stat(20003, "{\"serverId\":\"s1\",\"loginId\":\"u1\",\"roleName\":\"Ann\",\"roleLevel\":8}");
        // A payload with only roleLevel logs no setLevel, so a stat applies only when the whole
        // payload is present.
        sdk.stat(20003, "{\"roleLevel\":9}");

        assertTrue(GameHost.logged("TyrantDB").containsAll(Arrays.asList(
                "setUser u1 TGTTypeRegistered TGTSexUnknown 0 Ann", "setServer s1", "setLevel 8")));
        assertTrue(!GameHost.logged("TyrantDB").contains("setLevel 9"));
    }

    @Test
    public void exitConfirmsAsksAndRestarts() {
        // Argument 1 reports cmd 10001 at once; 0 shows a dialog, and its positive button sends
        // one kNdGameCenterExit.
        sdk.DialogExit(1);
        assertEquals(Collections.singletonList("{\"cmd\":10001}"), received("kResultNotification"));

        sdk.DialogExit(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Button yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("是", yes.getText().toString());
        yes.performClick();
        GameHost.idle();
        assertEquals(1, received("kNdGameCenterExit").size());

        // 30001 schedules an alarm whose PendingIntent relaunches this activity, and it sends
        // kNdGameCenterExit too.
        sdk.invokeSDKMethod(30001, "");
        GameHost.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(BenjieUnityPlayerActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(2, received("kNdGameCenterExit").size());

        // Invoking 9999 after a login success leaves the isLogined field false; the test reads the
        // field directly from this package.
        sdk.U3dLoginSuccessCallback(new HashMap<String, Object>());
        sdk.invokeSDKMethod(9999, "");
        assertFalse(sdk.isLogined);
        // goURL opens the address with an ACTION_VIEW intent started from the activity.
        sdk.goURL("https://example.com/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }
}
