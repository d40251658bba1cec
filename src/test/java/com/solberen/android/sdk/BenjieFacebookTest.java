/*
 * Exercises the Facebook channel through the registered SDK: login and its cancellation, sharing,
 * friend-list paging and invites. JUnit builds a new test object for each test method, so the
 * field initializers give every test a fresh activity. Screens are answered with
 * shadowOf(activity).receiveResult, idle() is called before effects are checked, and received(...)
 * is read as the texts that arrived under one notification name, in order.
 */
package com.solberen.android.sdk;

import static com.solberen.android.sdk.GameHost.idle;
import static com.solberen.android.sdk.GameHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.SystemConstant;
import com.solberen.android.sdk.facebook.BenjieFacebook;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BenjieFacebookTest {

    private final BenjieUnityPlayerActivity activity = GameHost.start();
    private final UnityPlatformSDK sdk = UnityPlatformDelegate.getSDK();

    /** Logs in through the login screen, answered as the person Ann with the given number of friends. */
    private ShadowActivity.IntentForResult logIn(int friendCount) throws Exception {
        // With friendCount 2 the friends extra is [{"id":"f0","name":"Friend
        // 0"},{"id":"f1","name":"Friend 1"}], a JSON array passed as text.
        JSONArray friends = new JSONArray();
        for (int i = 0; i < friendCount; i++) {
            friends.put(new JSONObject().put("id", "f" + i).put("name", "Friend " + i));
        }
        sdk.login();
        // login must have started a screen for result; the returned record carries its intent and
        // request code back to the caller.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent().putExtra("id", "42")
                .putExtra("name", "Ann").putExtra("picture", "https://img/ann.png").putExtra("friends", friends.toString()));
        // Called before returning, so the caller's assertions see the login's effects.
        idle();
        return screen;
    }

    @Test
    public void loginSendsThePersonAndLogoutClearsTheFlag() throws Exception {
        // Only this test selects the Facebook type first; the others call login and share on the
        // SDK exactly as the activity set it up.
        sdk.initSDK(SystemConstant.SDK_TYPE_FACEBOOK);

        assertEquals("com.facebook.LOGIN", logIn(0).intent.getAction());

        // The login message is JSON: userId and userName come from the extras, image holds the
        // picture as {"data":{"url":...}} inside its own text, and accountType is "102".
        JSONObject login = new JSONObject(received("kLoginNotification").get(0));
        assertEquals("42", login.getString("userId"));
        assertEquals("Ann", login.getString("userName"));
        assertEquals("https://img/ann.png", new JSONObject(login.getString("image")).getJSONObject("data").getString("url"));
        assertEquals("102", login.getString("accountType"));
        assertTrue(sdk.isLogined());
        sdk.logout();
        assertFalse(sdk.isLogined());
    }

    @Test
    public void aCancelledLoginSendsNoParams() {
        sdk.login();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled answer with no data still sends exactly one login message, and its text is
        // empty.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertEquals(Collections.singletonList(""), received("kLoginNotification"));
        assertFalse(sdk.isLogined());
    }

    @Test
    public void shareOpensTheDialogOnlyForALinkAndReportsSuccess() {
        // Without a link no screen starts.
        sdk.invokeSDKMethod(240001, "{}");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        sdk.invokeSDKMethod(240001, "{\"link\":\"https://example.com/game\"}");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The share screen runs under request code 10002, and a successful result echoes that code
        // as cmd.
        assertEquals(10002, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());

        assertEquals(Collections.singletonList("{\"cmd\":10002}"), received("kResultNotification"));
    }

    @Test
    public void friendsArePagedUpToAHundredAFailedRequestStillAnswersAndASecondCallIsDropped() throws Exception {
        // Logged out, the request still answers, with an empty list as text inside the JSON.
        sdk.logout();
        BenjieFacebook.getInstance().GetFriendList();
        idle();
        assertEquals(Collections.singletonList("{\"fbFriendlist\":\"[]\"}"), received("kResultNotification"));

        logIn(3);
        BenjieFacebook.getInstance().GetFriendList();
        idle();
        // fbFriendlist holds the array as a string, so it is parsed twice: first the message, then
        // the field; index 1 because the logged-out answer was index 0.
        assertEquals(3, new JSONArray(new JSONObject(received("kResultNotification").get(1)).getString("fbFriendlist")).length());

        logIn(130);
        BenjieFacebook.getInstance().GetFriendList();
        // A second request made before idle() lets the first one finish produces no message, so
        // three messages arrive in all, not four.
        BenjieFacebook.getInstance().GetFriendList();
        idle();
        assertEquals(3, received("kResultNotification").size());
        // Of 130 friends, 100 come back.
        assertEquals(100, new JSONArray(new JSONObject(received("kResultNotification").get(2)).getString("fbFriendlist")).length());
    }

    @Test
    public void inviteOpensOnlyWithALinkAndAnImage() throws Exception {
        // Without imageUrl nothing starts.
        BenjieFacebook.getInstance().InviteFriend(new JSONObject().put("linkUrl", "https://example.com/app"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        BenjieFacebook.getInstance().InviteFriend(new JSONObject()
                .put("linkUrl", "https://example.com/app").put("imageUrl", "https://example.com/app.png"));
        // The invite starts from the application context rather than the activity, so it is read
        // from the application's shadow and carries no result.
        Intent invite = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.facebook.APP_INVITE", invite.getAction());
        assertEquals("https://example.com/app.png", invite.getStringExtra("preview_image_url"));
    }
}
