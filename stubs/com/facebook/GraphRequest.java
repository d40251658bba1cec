/*
 * Stand-in for the Facebook SDK's Graph request, with no Facebook server behind it: "/me" and
 * "/me/friends" are answered from the person held by the access token, the friends in pages of
 * "limit" (25 when not given) from the "after" cursor, each page with paging.cursors.after and,
 * while friends remain, paging.next. With no token, or another path, the answer is an error.
 * executeAsync calls back on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's GraphRequest, the constructor's httpMethod is ignored, so only the path decides
 * the answer.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and sends no request. The SDK's executeAsync runs in the background and
     * returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer());
            }
        });
    }

    private GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        try {
            if ("/me".equals(graphPath)) {
                return new GraphResponse(me(), null);
            } else if ("/me/friends".equals(graphPath)) {
                return new GraphResponse(friendsPage(), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unknown path " + graphPath));
    }

    private JSONObject me() throws JSONException {
        JSONObject me = new JSONObject();
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            field = field.trim();
            if ("id".equals(field)) {
                me.put("id", accessToken.userId);
            } else if ("name".equals(field)) {
                me.put("name", accessToken.name);
            } else if ("picture".equals(field) && accessToken.picture != null) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", accessToken.picture)));
            }
        }
        return me;
    }

    private JSONObject friendsPage() throws JSONException {
        int limit = Integer.parseInt(parameters.getString("limit", "25"));
        // "after" is read as a friend index here, where the Graph API's cursors are opaque
        // strings.
        int from = Integer.parseInt(parameters.getString("after", "0"));
        int to = Math.min(from + limit, accessToken.friends.length());
        JSONArray data = new JSONArray();
        for (int i = from; i < to; i++) {
            data.put(accessToken.friends.get(i));
        }
        JSONObject paging = new JSONObject().put("cursors", new JSONObject().put("after", "" + to));
        if (to < accessToken.friends.length()) {
            paging.put("next", "/me/friends?limit=" + limit + "&after=" + to);
        }
        return new JSONObject().put("data", data).put("paging", paging);
    }
}
