/*
 * Connects an Android game activity to Google Play in-app billing, Play Games sign-in,
 * achievements and leaderboards, and a push token, and passes results up through the U3d callbacks
 * of the base class. Setup starts in onCreate only after a test request to a web address succeeds
 * and Play services report success. If either check fails, mHelper and mGoogleApiClient stay null
 * and most entry points do nothing. Billing runs as a chain of asynchronous listeners: setup,
 * inventory query, purchase, then consumption, and each item is reported as paid only after it is
 * consumed. Game sign-in uses the isLoginGameCenter_ flag to mark a login the caller waits on;
 * whichever path ends it sends a login callback and clears the flag.
 */
package com.solberen.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.SystemConstant;
import com.solberen.android.fcm.FcmPush;
import com.solberen.android.iap.util.IabHelper;
import com.solberen.android.iap.util.IabResult;
import com.solberen.android.iap.util.Inventory;
import com.solberen.android.iap.util.Purchase;
import com.solberen.android.iap.util.SkuDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GooglePlatformSDK extends UnityPlatformSDK implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GooglePlatformSDK";
    /**
     * Key under the application's manifest meta-data that InitGoogleService reads to get the
     * public key handed to IabHelper.
     */
    private static final String GOOGLE_BASE64_KEY = "google_base64_key";

    /**
     * Null until InitGoogleService runs and again after onDestroy; each billing listener checks
     * it, so a callback arriving after disposal returns without acting.
     */
    protected IabHelper mHelper;
    /**
     * Set only when IabHelper setup succeeds; loadAppShop will not query SKUs until it is true.
     */
    protected boolean isInitGooglePay_ = false;

    /**
     * Request codes must differ from each other so onActivityResult can route each returned result
     * to the right handler.
     */
    static final int RC_REQUEST = 10001;           // Used to identify requests to IABUtil
    static final int GAME_SERVICE_REQUEST = 20001;           // Used to identify requests to Game Service
    static final int GAME_SERVICE_ACHIEVEMENTS_REQUEST = 20002;           // Used to identify requests to Game Service
    static final int GAME_SERVICE_LEADERBOARD_REQUEST = 20003;           // Used to identify requests to Game Service
    static final int MAX_NOTIFY_ID = 5;
    static final int APP_NOTIFY_REQUEST = 10009;

    //google game service
    public static int GAME_CENTER_LOGIN_STATE_TYPE = 100;
    /**
     * Sent as the "type" field of state messages: 100 for login state and 101 for sign-out state.
     */
    public static int GAME_CENTER_SIGN_OUT_STATE_TYPE = 101;

    /**
     * Modes for LoginGameCenter: CONNECT connects the current client, RECONNECT and ACCOUNT
     * rebuild it first, and SIGN_OUT signs out.
     */
    public static int GAME_CENTER_LOGIN_CONNECT = 200;
    public static int GAME_CENTER_LOGIN_RECONNECT = 201;
    public static int GAME_CENTER_LOGIN_SIGN_OUT = 202;
    public static int GAME_CENTER_LOGIN_ACCOUNT = 203;

    /**
     * Built only by initGoogleGameService, which runs after the network and Play services checks;
     * the null checks elsewhere cover the case where setup never ran.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * True while a login begun by login() is waiting for its outcome; each outcome path clears it
     * after sending its callback, so later reconnects do not produce extra login callbacks.
     */
    protected boolean isLoginGameCenter_ = false;
    @Override
    public void onCreate(BenjieUnityPlayerActivity contextActivity, Bundle savedInstanceState) {
        super.onCreate(contextActivity, savedInstanceState);

        // check network , and then init Google service
        AsyncHttpClient client = new AsyncHttpClient();
        // The request is asynchronous, so onCreate returns before any service exists. On failure
        // nothing is set up and this class does not try again.
        client.get("https://www.google.com", new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                Log.d(TAG, "Testing Google Web");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when the request succeeds
                Log.d(TAG, "Google Web can be access");

                // Billing, game services and push setup all wait on this check, and none of them
                // runs if Play services are unavailable.
                if (checkPlayServices(GooglePlatformSDK.this.contextActivity)) {
                    InitGoogleService();
                }
                else
                {
                    Log.d(TAG, "No Google Play Service");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when the request fails
                Log.d(TAG, "Google Web cannot be access");
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }

    protected void InitGoogleService() {

        Log.d(TAG, "Init Google Service...");

        String base64Key = "";
        // If the meta-data lookup throws, the exception is logged and setup continues with the
        // initial base64Key value.
        try {
            ApplicationInfo info = this.contextActivity.getPackageManager().getApplicationInfo(this.contextActivity.getPackageName(), PackageManager.GET_META_DATA);
            base64Key = info.metaData.getString(GOOGLE_BASE64_KEY);
            Log.d(TAG, base64Key);


        } catch (Exception e) {
            Log.e(TAG, "init channel type", e);
        }

        // The app-specific public key from the Google Play developer console,
        // read from the application meta-data.
        mHelper = new IabHelper(this.contextActivity, base64Key);

        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        // startSetup finishes later on a callback; only on success does it flag billing ready and
        // start the first inventory query.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Set before the disposal check, so it can be true while mHelper is null;
                // loadAppShop tests both.
                isInitGooglePay_ = true;
                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    Log.d(TAG, "mHelper == null");
                    return;
                }

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // The startup query's listener consumes every owned purchase, and each consumption
                // is reported to the game. A purchase left unconsumed in an earlier session is
                // therefore delivered on the next start.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });

        //Init Game Center
        initGoogleGameService();

        Log.d(TAG, "FCM Init....");

        FcmPush.init(this.contextActivity);
    }

    private boolean checkPlayServices(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * A new client is built on every call. The previous one is disconnected first.
     */
    private void initGoogleGameService()
    {
        // Builder only builds; callers must call connect() on the new client. The old client is
        // disconnected first because it was registered with this same object as its listener.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(this.contextActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    public String getPushToken() {

        return FcmPush.getToken();
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            // Every owned purchase is consumed, so all products are handled as consumables that
            // can be bought again.
            List<Purchase> purchases = inventory.getAllPurchases();

            // Consume every owned purchase
            for (Purchase p : purchases) {

                if (p != null) {
                    Log.d(TAG, "Consuming it.");
                    mHelper.consumeAsync(p, mConsumeFinishedListener);
                }
            }

            // Collect the price of each queried SKU
            Map<String, Object> goodData = new HashMap<String,Object>();

            // Builds a SKU-to-price map, e.g. {"gem_10": "$0.99"}; the shop callback is skipped
            // when the inventory holds no details.
            for (SkuDetails item : inventory.getAllDetails()) {
                if (item != null) {
                    Log.d(TAG, "SKU ITEM SKU:" + item.getSku() + " Price:" + item.getPrice());
                    goodData.put(item.getSku(), item.getPrice());
                }
            }

            if (goodData.size() > 0)
            {
                Log.d(TAG, "Query SKU Details");

                U3dLoadAppShopCallabck(goodData);
            }

            Log.d(TAG, "Query inventory was successful.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                return;
            }

            // Purchases are consumed at once, and the game hears of a purchase only from
            // mConsumeFinishedListener after consumption succeeds.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);

            Log.d(TAG, "Purchase successful.");
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // successfully consumed, so report the purchase to the game
                Log.d(TAG, "Consumption successful. Provisioning.");

                Log.d(TAG, "purchase_data: " + purchase.getOriginalJson());
                Log.d(TAG, "signature: " + purchase.getSignature());

                Map<String, Object> data = new HashMap<String, Object>();
                // The developer payload is the orderId that pay() passed to launchPurchaseFlow,
                // which links the store purchase back to the game's order.
                data.put("orderNo", purchase.getDeveloperPayload());
                data.put("orderToken", purchase.getToken());
                data.put("packageName", purchase.getPackageName());
                data.put("productId", purchase.getSku());
                data.put("storeOrderNo", purchase.getOrderId());

                U3dBenjiePaySuccessCallabck(data);
            }
            else {
                // Nothing is reported on failure; the purchase stays owned, and the next startup
                // inventory query consumes and reports it again.
                Log.e(TAG, "Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };


    @Override
    public void onStart(BenjieUnityPlayerActivity contextActivity) {
        super.onStart(contextActivity);
    }

    @Override
    public void onPause(BenjieUnityPlayerActivity contextActivity) {
        super.onPause(contextActivity);
    }

    @Override
    public void onResume(BenjieUnityPlayerActivity contextActivity) {
        super.onResume(contextActivity);
    }

    @Override
    public void onStop(BenjieUnityPlayerActivity contextActivity) {
        super.onStop(contextActivity);
    }


    @Override
    public void onDestroy(BenjieUnityPlayerActivity contextActivity) {
        super.onDestroy(contextActivity);

        // very important:
        Log.d(TAG, "Destroying helper.");
        // Setting the field to null is what the listeners' null checks rely on to stop work after
        // disposal.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode:"+requestCode + " resultCode:" + resultCode);

        // Pass on the activity result to the helper for handling
        if (RC_REQUEST == requestCode)
        {
            if (mHelper == null) return;
            // A false result means the helper did not take this result, so the base class gets it
            // instead.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }

        // A resolution started by onConnectionFailed came back OK, so the same client is connected
        // again. On success onConnected runs, and if a login is still pending it reports the
        // player.
        if(GAME_SERVICE_REQUEST == requestCode && Activity.RESULT_OK == resultCode){
            LoginGameCenter(GAME_CENTER_LOGIN_CONNECT);
        }

        // A cancelled or failed resolution ends a pending login with a failure callback; when no
        // login is pending nothing is reported.
        if(GAME_SERVICE_REQUEST == requestCode && Activity.RESULT_OK != resultCode && isLoginGameCenter_){
            gameCenterloginFailCallback();
            isLoginGameCenter_ = false;
        }

        //games service로부터 sign out 하고 돌아올때 발생
        if((GAME_SERVICE_ACHIEVEMENTS_REQUEST == requestCode || GAME_SERVICE_LEADERBOARD_REQUEST == requestCode)
                && resultCode == 10001) {
            signOutGameCenter();
        }

    }


    @Override
    public void stat(int statId, String data) {
        super.stat(statId,data);

        // Stats are ignored until the client exists. The data is JSON such as
        // {"achievementId":"a1"} or {"leaderboardId":"b1","score":1200}; a parse error or missing
        // key is logged and dropped.
        if(mGoogleApiClient != null) {
            //업적 리스폰스
            if(SystemConstant.GAME_CENTER_ACHIEVEMENT_UNLOCK == statId) {
                try{
                    JSONObject dataJSON = parseJson(data);
                    Games.Achievements.unlock(mGoogleApiClient, dataJSON.getString("achievementId"));
                }catch(Exception e){
                    Log.e(TAG, e.toString());
                }
            }
            //리더보드 리스폰스
            else if (SystemConstant.GAME_CENTER_LEADERBOARD_SUBMIT_SCORE == statId) {
                try{
                    JSONObject dataJSON = parseJson(data);
                    Games.Leaderboards.submitScore(mGoogleApiClient, dataJSON.getString("leaderboardId"), dataJSON.getLong("score"));
                }catch(Exception e){
                    Log.e(TAG, e.toString());
                }
            }

        }
    }

    @Override
    public void pay(String orderId,String itemId) {

        // Does nothing when billing was never set up or was disposed. The orderId is sent as the
        // developer payload and comes back in the Purchase.
        if(this.mHelper != null) {
            Log.d(TAG, "OrderId: " + orderId + " ItemId: " + itemId);
            this.mHelper.launchPurchaseFlow(this.contextActivity, itemId, RC_REQUEST,
                    this.mPurchaseFinishedListener, orderId);
        }
    }

    @Override
    public void payConfirm(String orderId,String itemId,double price,String extra) {
        // Only logs; confirmation needs no store call here because consumption already happened in
        // the listener chain.
        Log.d(TAG, "PayConfirm: "+ "orderId=" + orderId
                + " ItemId=" + itemId + " Price=" + price + " extra=" + extra);
    }

    @Override
    public void loadAppShop(String skuString) {
        Log.d(TAG, "LoadAppShop: " + skuString + "isInitGooglePay_ "+isInitGooglePay_);

        // skuString must be a JSON array, e.g. ["gem_10","gem_50"] becomes a two-item list.
        // Passing true asks for SKU details, and the results go to mGotInventoryListener, which
        // also consumes any owned purchases. Malformed JSON is logged and no query is made.
        if (mHelper != null && isInitGooglePay_) {
            try {
                List<String> skuItems = new ArrayList<String>();
                JSONArray skuArray = new JSONArray(skuString);
                for (int i = 0; i < skuArray.length(); i ++) {
                    skuItems.add(skuArray.getString(i));
                }

                mHelper.queryInventoryAsync(true, skuItems, mGotInventoryListener);
            }catch (JSONException e) {
                Log.e(TAG, e.toString());
            }

        }
    }

    @Override
    public void login() {
        super.login();

        // Only the game-center SDK type starts a login here; other types get only the base class
        // behaviour.
        switch (sdkType) {
            case SystemConstant.SDK_TYPE_GAME_CENTER:{
                // The flag is set before the call so that a failure inside LoginGameCenter,
                // including a missing client, sends the failure callback.
                isLoginGameCenter_ = true;
                LoginGameCenter(GAME_CENTER_LOGIN_ACCOUNT);
            }
            break;
        }
    }

    @Override
    public void invokeSDKMethod(int method, String data)
    {
        super.invokeSDKMethod(method, data);

        // The screens open with their own request codes, which onActivityResult checks to detect
        // the sign-out result.
        if(mGoogleApiClient != null) {
            //업적
            if(SystemConstant.GAME_CENTER_ACHIEVEMENTS == method) {
                try{
                    contextActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), GAME_SERVICE_ACHIEVEMENTS_REQUEST);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            //리더보드
            else if (SystemConstant.GAME_CENTER_LEADERBOARDS == method) {
                try{
                    JSONObject dataJSON = parseJson(data);
                    contextActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, dataJSON.getString("leaderboardId")), GAME_SERVICE_LEADERBOARD_REQUEST);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    //google game service level 2 start
    protected void LoginGameCenter(int type){
        // A missing client is reported as a failure only when the caller is waiting on a login.
        if(mGoogleApiClient == null){
            if(isLoginGameCenter_) {
                gameCenterloginFailCallback();
                isLoginGameCenter_ = false;
            }
            return;
        }

        try {
            if(type == GAME_CENTER_LOGIN_CONNECT) {
                mGoogleApiClient.connect();
            } else if(type == GAME_CENTER_LOGIN_RECONNECT || type == GAME_CENTER_LOGIN_ACCOUNT) {
                Log.i(TAG, "[LoginGameCenter] Login reconnect!!!!!");
                // Builds a new client, disconnecting the old one, connects it, and tells the game
                // it is no longer signed out (sign-out state "0").
                initGoogleGameService();
                mGoogleApiClient.connect();
                changeGameCenterSignOutState(false);
            } else if(type == GAME_CENTER_LOGIN_SIGN_OUT) {
                signOutGameCenter();
            }
        }catch(Exception e){
            e.printStackTrace();
            if(isLoginGameCenter_) {
                gameCenterloginFailCallback();
                isLoginGameCenter_ = false;
            }
        }
    }

    protected void signOutGameCenter(){
        if(mGoogleApiClient != null){
            try {
                // The state change is sent before the sign-out attempt, so the game sees
                // signed-out state even when the client is not connected or signOut throws.
                signOutGameCenterCallback();
                if(mGoogleApiClient.isConnected()) {
                    Games.signOut(mGoogleApiClient);
                    mGoogleApiClient.disconnect();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    protected void signOutGameCenterCallback() {
        // Sends two messages in order: login state "0", then sign-out state "1".
        changeGameCenterLoginState(false);
        changeGameCenterSignOutState(true);
    }

    /**
     * 로그인 상태 변경 시 호출하는 함수
     * 1: 로그인 상태로 변경
     * 0: 비로그인 상태로 변경
     */
    private void changeGameCenterLoginState(boolean isLogin)
    {
        // Example: isLogin false gives {"type":"100","state":"0"}.
        Map<String, Object> loginStateData = new HashMap<>();
        loginStateData.put("type", ""+GAME_CENTER_LOGIN_STATE_TYPE);
        loginStateData.put("state", isLogin?"1":"0");
        U3dSendResultCallback(loginStateData);
    }

    private void changeGameCenterSignOutState(boolean isSignOut)
    {
        // Example: isSignOut true gives {"type":"101","state":"1"}.
        Map<String, Object> signOutStateData = new HashMap<>();
        signOutStateData.put("type", ""+GAME_CENTER_SIGN_OUT_STATE_TYPE);
        signOutStateData.put("state", isSignOut?"1":"0");
        U3dSendResultCallback(signOutStateData);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected() called");
        // Login state "1" is sent on every connection, including reconnects; player details are
        // sent only for a pending login.
        changeGameCenterLoginState(true);
        Log.d(TAG, "isLoginGameCenter_－－－: "+isLoginGameCenter_);

        if(isLoginGameCenter_) {
            try {
                Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", player.getPlayerId());
                params.put("userName", player.getDisplayName());
                params.put("imageUrl", "");
                params.put("accountType", SystemConstant.SDK_TYPE_GAME_CENTER);

                U3dLoginCallabck(params);

            } catch (Exception e) {
                Log.e(TAG,"ERROR:", e);
                gameCenterloginFailCallback();
            }

            // Cleared whether the success or failure callback was sent, so one pending login
            // yields one result here.
            isLoginGameCenter_ = false;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed() called, result: " + result);
        try {
            // The outcome comes back through onActivityResult with GAME_SERVICE_REQUEST. With no
            // resolution there is nothing to start, so a pending login fails below.
            if (!result.hasResolution()) throw new IntentSender.SendIntentException(result.toString());
            result.startResolutionForResult(this.contextActivity, GAME_SERVICE_REQUEST);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG,"ERROR:", e);

            if (isLoginGameCenter_) {
                gameCenterloginFailCallback();
                isLoginGameCenter_ = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect. cause:" + cause);

        // Asks the existing client to connect again, but a pending login is failed at once
        // whatever that reconnect later does.
        LoginGameCenter(GAME_CENTER_LOGIN_CONNECT);

        if (isLoginGameCenter_) {
            gameCenterloginFailCallback();
            isLoginGameCenter_ = false;
        }
    }

    protected void gameCenterloginFailCallback() {
        Log.d(TAG, "gameCenterloginFailCallback" );
        Map<String, Object> params = new HashMap<String, Object>();
        // Failure uses the same U3dLoginCallabck as success; this map has "state" "1" and
        // accountType, while the success map in onConnected carries userId, userName, imageUrl and
        // accountType.
        params.put("state", "1");
        params.put("accountType", SystemConstant.SDK_TYPE_GAME_CENTER);
        U3dLoginCallabck(params);
    }
    //google game service level 2 end
}
