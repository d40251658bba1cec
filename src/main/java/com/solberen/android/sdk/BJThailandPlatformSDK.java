/*
 * Thailand platform layer built on GooglePlatformSDK that adds Facebook login, sharing and
 * lifecycle hooks, plus TyrantDB game tracking. The game sends a SystemConstant code and a JSON
 * string to invokeSDKMethod and stat. Each lifecycle callback first calls the parent, then
 * forwards to BenjieFacebook and/or TyrantdbGameTracker. Login state is held in the inherited
 * isLogined field, and commands run against the inherited contextActivity.
 */
package com.solberen.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.SystemConstant;
import com.solberen.android.sdk.facebook.BenjieFacebook;
import com.facebook.appevents.AppEventsLogger;
import com.xindong.tyrantdb.TyrantdbGameTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BJThailandPlatformSDK extends GooglePlatformSDK {

    private String TAG = "BJThailandPlatformSDK";

    private ImageView bgView;

    AppEventsLogger logger;

    @Override
    public void onCreate(BenjieUnityPlayerActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // The splash stays on screen until the game sends GAME_CLOSE_SPLASH through
        // invokeSDKMethod.
        super.showSplash(activity);

        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
        }

        try {
            String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        // Facebook is set up here, before any login, logout or share call can reach
        // BenjieFacebook.
        BenjieFacebook.getInstance().onCreate(activity, savedInstanceState);

        String gameId = "YOUR_TYRANTDB_APP_ID";
        TyrantdbGameTracker.init(activity,
                gameId,
                "android"
                , ""
                , true);
    }

    @Override
    public void invokeSDKMethod(int invokeType, String invokeContent) {
        // The parent handles the code first. Only the two codes below get extra handling, and any
        // other code goes to the parent alone.
        super.invokeSDKMethod(invokeType, invokeContent);
        if (SystemConstant.FACEBOOK_SHARE == invokeType) {
            BenjieFacebook.getInstance().share(parseJson(invokeContent));
        } else if (SystemConstant.GAME_CLOSE_SPLASH == invokeType) {
            super.hideSplash(contextActivity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Permission results are passed only to the tracker; the parent is not called.
        TyrantdbGameTracker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void login() {
        BenjieFacebook.getInstance().login(contextActivity);
    }

    @Override
    public void logout() {
        // The flag is cleared before the Facebook logout, so isLogined() reports false at once.
        isLogined = false;
        BenjieFacebook.getInstance().logout();
    }

    @Override
    public boolean isLogined() {
        return isLogined;
    }

    @Override
    public void onStop(final BenjieUnityPlayerActivity activity) {
        super.onStop(activity);
        TyrantdbGameTracker.onStop(activity);
    }

    @Override
    public void onPause(final BenjieUnityPlayerActivity activity) {
        super.onPause(activity);
        BenjieFacebook.getInstance().onPause(activity);
    }

    @Override
    public void onResume(final BenjieUnityPlayerActivity activity) {
        super.onResume(activity);
        BenjieFacebook.getInstance().onResume(activity);
        TyrantdbGameTracker.onResume(activity);
    }

    @Override
    public void onDestroy(BenjieUnityPlayerActivity context) {
        // Facebook is torn down before the parent's destroy runs, which is the reverse of the
        // order used in onCreate.
        BenjieFacebook.getInstance().onDestroy(context);
        super.onDestroy(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BenjieFacebook.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void payConfirm(String serialNumber, String productId, double price, String currency) {
        super.payConfirm(serialNumber, productId, price, currency);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_type", "category_a");
        eventValue.put("af_content_id", "1234567");
        eventValue.put("af_currency", "THB");
    }

    @Override
    public void stat(int invokeType, String invokeContent) {
        Log.e(TAG, "sdkType---:" + invokeType + "---content---:" + invokeContent);
        try {
            // All four keys are read before the type is checked. If any key is missing, a
            // JSONException jumps to the catch, only the error is logged, and nothing is tracked.
            JSONObject data = parseJson(invokeContent);
            String serverId = data.getString("serverId");
            String loginId = data.getString("loginId");
            String roleName = data.getString("roleName");
            int roleLevel = data.getInt("roleLevel");
            // Example: type 20003 with
            // {"serverId":"s1","loginId":"u1","roleName":"A","roleLevel":5} calls only
            // setLevel(5). Other stat codes such as create role or exit game parse the JSON but
            // track nothing.
            if (SystemConstant.SDK_TYPE_STAT_LOGIN_SERVER == invokeType) {
                Log.e(TAG, "onEnterGame");
                // Registers loginId as a registered user of unknown sex, attaching the role name,
                // and then binds that user to the server.
                TyrantdbGameTracker.setUser(loginId, TyrantdbGameTracker.TGTUserType.TGTTypeRegistered, TyrantdbGameTracker.TGTUserSex.TGTSexUnknown, 0, roleName);
                TyrantdbGameTracker.setServer(serverId);
            } else if (SystemConstant.SDK_TYPE_STAT_ROLE_LEVELUP == invokeType) {
                Log.e(TAG, "onLevelUp");
                TyrantdbGameTracker.setLevel(roleLevel);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
