/*
 * Stand-in for the Facebook SDK's app invite dialog, with no Facebook app behind it: show starts
 * the invite screen ("com.facebook.APP_INVITE", with the extras "applink_url" and
 * "preview_image_url").
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        Intent intent = new Intent("com.facebook.APP_INVITE");
        intent.putExtra("applink_url", content.getApplinkUrl());
        intent.putExtra("preview_image_url", content.getPreviewImageUrl());
        activity.startActivity(intent);
    }
}
