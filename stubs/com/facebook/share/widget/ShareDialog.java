/*
 * Stand-in for the Facebook SDK's share dialog, with no Facebook app behind it: show starts the
 * share screen ("com.facebook.SHARE", the link in the extra "link") for the request code given at
 * registerCallback. Its answer, RESULT_OK or RESULT_CANCELED, comes back through the
 * CallbackManager; RESULT_OK with an extra "error" is an error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;
    private int requestCode = 0xface + 1;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        // Only link content can be shown here, while the SDK's share dialog also takes other
        // content types, such as photos.
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.requestCode = requestCode;
        callbackManager.registerHandler(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE");
        intent.putExtra("link", content.getContentUrl().toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
