/*
 * Stand-in for the Facebook SDK's login manager, with no Facebook app or server behind it: login
 * starts the login screen for a result (request code 0xface), and the person's answer comes back
 * through the CallbackManager. RESULT_OK with the extras "id", "name", "picture" (an address) and
 * "friends" (a JSON array of friends) logs that person in; RESULT_CANCELED cancels; anything else
 * is an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Any permissions are accepted here. The SDK's LoginManager throws a FacebookException when a
     * publish permission is requested for reading.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        // Only the token is cleared, while the SDK also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("id") == null) {
                    callback.onError(new FacebookException("Login failed"));
                    return;
                }
                String friends = data.getStringExtra("friends");
                AccessToken token;
                try {
                    token = new AccessToken(data.getStringExtra("id"), data.getStringExtra("name"),
                            data.getStringExtra("picture"), new JSONArray(friends == null ? "[]" : friends));
                } catch (JSONException e) {
                    callback.onError(new FacebookException(e.toString()));
                    return;
                }
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
