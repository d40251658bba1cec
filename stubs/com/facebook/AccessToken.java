/*
 * Stand-in for the Facebook SDK's access token: it holds the person who logged in (id, name,
 * picture address and friends), from whom the stand-in GraphRequest answers.
 */
package com.facebook;

import org.json.JSONArray;

/**
 * Holds a name, picture and friends, which the SDK's AccessToken does not carry.
 */
public class AccessToken {

    private static AccessToken current;

    final String userId;
    final String name;
    final String picture;
    final JSONArray friends;

    public AccessToken(String userId, String name, String picture, JSONArray friends) {
        this.userId = userId;
        this.name = name;
        this.picture = picture;
        this.friends = friends;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
