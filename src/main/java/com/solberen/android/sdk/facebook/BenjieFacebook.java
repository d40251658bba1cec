/*
 * Process-wide singleton that wraps Facebook login, link sharing, app invites and the paged
 * friends query. It reports results to Unity through the SDK object returned by
 * UnityPlatformDelegate.getSDK(). onCreate must run first: it stores the activity, creates the
 * CallbackManager and registers the login and share callbacks. onActivityResult then passes
 * activity results to that manager so those callbacks fire. A successful login triggers a profile
 * request, and the friend list is built by chained Graph requests that share one JSONArray and a
 * busy flag.
 */
package com.solberen.android.sdk.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.solberen.android.SystemConstant;
import com.solberen.android.sdk.UnityPlatformDelegate;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BenjieFacebook{
	/**
	 * Log tag shared by every log call in this class.
	 */
	protected static final String TAG = BenjieFacebook.class.getName();
	static final String Version = "Facebook Android 4.26.0";

	/**
	 * Created in onCreate; onActivityResult dereferences it, so it fails if onCreate has not run.
	 */
	private CallbackManager callbackManager;
	private ShareDialog shareDialog;
	/**
	 * Created eagerly, so every caller shares one callback manager, dialog and busy flag.
	 */
	private static BenjieFacebook instance = new BenjieFacebook();
	private Activity activity_;
	/**
	 * Serves as both the page size sent to Graph and the cap on the total collected; the cap is
	 * checked after a page is appended, so pages of 60 and 60 stop at 120 and all 120 are sent.
	 */
	private static final int PAGE_LIMIT = 100;
    /**
     * True while a friends request chain is running; GetFriendList calls made meanwhile are
     * dropped without any callback.
     */
    private boolean isRequestFriend = false;

	public static BenjieFacebook getInstance() {
		return instance;
	}
    
    public void login(Activity activity) {
        // Only starts the flow; the outcome arrives through the callback registered in onCreate
        // once onActivityResult forwards the result.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile","user_friends"));
    }
    
    public void logout() {
        // Clears only the Facebook session; Unity is not notified.
        LoginManager.getInstance().logOut();
    }
    
	public void share(JSONObject dataJSON) {
	
	    try{
            // When the dialog cannot show link content, nothing happens and Unity gets no
            // callback.
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                Log.e(TAG,"share------------");
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(dataJSON.getString("link")))
                        .build();
                // A missing "link" key, or a null shareDialog before onCreate, throws inside the
                // try and is only logged.
                shareDialog.show(linkContent);
            }
	    } catch (Exception e) {
	        Log.e(TAG, "Share Fail", e);
	    }
	}
    
    /**
     * Issues one asynchronous GET on /me/friends; its callback either finishes the chain or calls
     * this method again with the next cursor, so each page is a new request rather than deeper
     * stack.
     */
    private void loadFriendWithPage(Bundle params, final JSONArray tempFriendArray){
        GraphRequest friendRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                                                      "/me/friends", null, HttpMethod.GET,
                                                      new GraphRequest.Callback() {
                                                      public void onCompleted(GraphResponse response) {
                                                      try {
                                                      // If the response carries no JSON body or no
                                                      // "paging" object, the catch below clears the busy
                                                      // flag and sends Unity the friends collected so far.
                                                      JSONArray dataArray = response.getJSONObject().getJSONArray("data");
                                                      if(dataArray != null) {
                                                      for(int i = 0; i < dataArray.length(); i++) {
                                                      tempFriendArray.put(dataArray.get(i));
                                                      }
                                                      }
                                                      JSONObject pagingObj = response.getJSONObject().getJSONObject("paging");
                                                      String next = pagingObj.optString("next");
                                                      // optString returns an empty string when "next" is
                                                      // absent, so the last page ends the chain, as does
                                                      // reaching PAGE_LIMIT entries.
                                                      if(next == null || "".equals(next) || tempFriendArray.length() >= PAGE_LIMIT) {
                                                        // Cleared before the callback so a new GetFriendList
                                                        // can start once this one has reported.
                                                        isRequestFriend = false;
                                                          Map<String, Object> map = new HashMap<String,Object>();
                                                          map.put("fbFriendlist", tempFriendArray.toString());
                                                          // The list goes to Unity as a JSON string under
                                                          // "fbFriendlist".
                                                          UnityPlatformDelegate.getSDK().U3dSendResultCallback(map);
                                                      } else{
                                                          // A fresh Bundle is built for each page, so fields
                                                          // and limit are sent again along with the "after"
                                                          // cursor.
                                                          String afterCursor = pagingObj.getJSONObject("cursors").getString("after");
                                                          Bundle nextParams = new Bundle();
                                                          nextParams.putString("fields", "id, name, picture");
                                                          nextParams.putString("limit", PAGE_LIMIT+"");
                                                          nextParams.putString("after", afterCursor);
                                                          loadFriendWithPage(nextParams, tempFriendArray);
                                                      }
                                                      } catch (Exception e) {
                                                        // Any parse or network failure still clears the busy
                                                        // flag and sends whatever friends were collected,
                                                        // possibly an empty array.
                                                        isRequestFriend = false;
                                                          Map<String, Object> map = new HashMap<String,Object>();
                                                          map.put("fbFriendlist", tempFriendArray.toString());
                                                          UnityPlatformDelegate.getSDK().U3dSendResultCallback(map);
                                                      }

                                                      }
                                                      });
        // The parameters are attached after construction, then the request runs off the caller's
        // thread.
        friendRequest.setParameters(params);
        friendRequest.executeAsync();
    }

    
    public void GetFriendList() {
        if(!isRequestFriend){
            isRequestFriend = true;
            Bundle params = new Bundle();
            params.putString("fields", "id, name, picture");
            params.putString("limit", PAGE_LIMIT+"");
            // A new array per chain; every page of that chain appends into it.
            final JSONArray tempFriendArray = new JSONArray();
            loadFriendWithPage(params, tempFriendArray);
        }
    }
    
    public void InviteFriend(JSONObject dataJSON) {
        try {
           // Both "linkUrl" and "imageUrl" are required; a missing key throws, is logged, and no
           // dialog is shown.
           String appLinkUrl = dataJSON.getString("linkUrl");
           String previewImageUrl = dataJSON.getString("imageUrl");
           Log.e(TAG,"appLinkUrl--------:" + appLinkUrl +"------previewImageUrl------:" + previewImageUrl);
            if (AppInviteDialog.canShow()) {
                AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
                // Uses the activity stored by onCreate.
                AppInviteDialog.show(activity_, content);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
    

	public void onCreate(Activity activity, Bundle savedInstanceState) {
        activity_ = activity;
        // Starts app-event logging for the application.
        AppEventsLogger.activateApp(activity.getApplication());
        
        callbackManager = CallbackManager.Factory.create();

        // Success goes on to fetch the profile; error and cancel both report a login failure.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                fetchUserInfo(loginResult);
            }

            @Override
            public void onError(FacebookException error) {
                UnityPlatformDelegate.getSDK().U3dLoginFailCallback();
            }

            @Override
            public void onCancel() {
                UnityPlatformDelegate.getSDK().U3dLoginFailCallback();
            }
        });
        
        // The dialog is tied to the activity given to onCreate and shares the same callback
        // manager.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(
                                     callbackManager,
                                     new FacebookCallback<Sharer.Result>() {
                                     @Override
                                     public void onSuccess(Sharer.Result result) {
                                     Log.e(TAG, "FB Share success");
                                       Map<String, Object> params = new HashMap<String, Object>();
                                         // Only success notifies Unity; cancel and error are just
                                         // logged.
                                         params.put("cmd", SystemConstant.CMD_FACEBOOK_SHARE_SUCCESS);
                                     UnityPlatformDelegate.getSDK().U3dSendResultCallback(params);
                                     }

                                     @Override
                                     public void onCancel() {
                                     Log.e(TAG, "FB Share cancel");
                                     }

                                     @Override
                                     public void onError(FacebookException error) {
                                     Log.e(TAG, "FB Share error" + error.getMessage());
                                     }

                                     },
                                     10002);
    }

    private void fetchUserInfo(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
          new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                // A Graph error is reported as a login failure.
                if (response.getError() == null) {
                    try {
                        Log.e(TAG,"jsonObject--------"+jsonObject.toString());
                        Log.e(TAG,"response--------"+response.getJSONObject().toString());
                        // getString throws if "id" or "name" is missing, and that lands in the
                        // catch below as a login failure.
                        String userId = jsonObject.getString("id");
                        String userName = jsonObject.getString("name");
                        String imageUrl = jsonObject.getString("picture");

                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("userId", userId);
                        params.put("userName", userName);
                        params.put("image", imageUrl);
                        
                        // The map overload sets the login flag and adds "accountType".
                        UnityPlatformDelegate.getSDK().U3dLoginSuccessCallback(params);

                    } catch (Exception e) {
                        Log.e(TAG, "Fetch Userinfo Fail", e);
                        UnityPlatformDelegate.getSDK().U3dLoginFailCallback();
                    }
                } else{
                    UnityPlatformDelegate.getSDK().U3dLoginFailCallback();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Requests the id, name and picture fields read in the callback above.
        parameters.putString("fields", "id,name, picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

	public void onPause(Activity activity) {
	}
    
	public void onResume(Activity activity) {
	}
    
	public void onDestroy(Activity activity) {
	}
    
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "requestCode:" + requestCode + "---resultCode---:" + resultCode + "---data----:" + data);
        // Forwards every activity result so the login and share callbacks registered in onCreate
        // can fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
