/*
 * Hosts the Unity player and gives each activity callback to the platform SDK held in sdk. The SDK
 * is created and published in onCreate, before any other callback can arrive, so every later
 * forward finds it set. Most callbacks run the framework's version first and then the SDK's.
 * onDestroy reverses that order, onKeyDown lets the SDK answer first, and onBackPressed reaches
 * only the SDK.
 */
package com.solberen.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solberen.android.sdk.BJThailandPlatformSDK;
import com.solberen.android.sdk.UnityPlatformDelegate;
import com.solberen.android.sdk.UnityPlatformSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏主Activity
 * Creates the platform SDK, registers it with UnityPlatformDelegate and hands it every lifecycle
 * and result call.
 */
public class BenjieUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Null until onCreate; the other callbacks read it without a check, because Android delivers
     * them only after onCreate.
     */
    private UnityPlatformSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so UnityPlayerActivity's own setup is in place before the SDK
        // is built; setSDK comes before sdk.onCreate, so UnityPlatformDelegate.getSDK() already
        // returns this SDK while its onCreate runs.
        sdk = new BJThailandPlatformSDK();
        UnityPlatformDelegate.setSDK(sdk);
        sdk.onCreate(this, savedInstanceState);
    }

    /**
     * Exposes the player view that UnityPlayerActivity keeps in mUnityPlayer; the tests count its
     * children to see the splash view and its removal.
     */
    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before super.onDestroy, while the activity and its player are still
        // intact.
        sdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent rather than the one that
        // first launched the activity.
        setIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    // The game decides what back does, so the activity is not finished here.
    @Override
    public void onBackPressed() {
        sdk.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees the key first; when it returns true the event counts as handled and
        // UnityPlayerActivity's own key handling is skipped by the short-circuit.
        return sdk.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
