/*
 * Talks to the Play Store billing service over its binder and reports every outcome to a listener
 * as an IabResult. startSetup has to succeed first, because it sets mService, which purchases,
 * queries and consumption all use. A purchase runs in two halves: launchPurchaseFlow opens the
 * store's screen, and handleActivityResult takes its answer. The stored request code and listener
 * link the two halves. Queries and consumption each run on a new thread and post the listener call
 * to the main looper, and every purchase the service reports passes through verify.
 */
package com.solberen.android.iap.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing through the Play Store's billing service, protocol version 3.
 * startSetup binds the service and checks that it supports v3. Inventory queries and consumption
 * run off the main thread and call their listeners on it. Each purchase is accepted only when its
 * signature verifies against the public key handed to the constructor.
 */
public class IabHelper {
    private static final String TAG = "IabHelper";

    public static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Sent with every service call; startSetup reports failure unless the service supports this
     * version for in-app items.
     */
    static final int API_VERSION = 3;
    /**
     * Largest batch of SKUs put in one getSkuDetails request; querySkuDetails splits longer lists
     * into batches of this size.
     */
    static final int SKU_QUERY_MAX = 20;

    // Response codes of the billing service
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    // The helper's own error codes
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_NOT_SET_UP = -1006;

    /**
     * The application context, so the helper can outlive the activity passed to the constructor
     * without holding on to it.
     */
    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Bound to the main looper; the worker threads post their listener calls through it, so query
     * and consume listeners run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Null until the service connects, and null again after a disconnect or dispose. While it is
     * null, launchPurchaseFlow reports IABHELPER_NOT_SET_UP, and the queries and consumption turn
     * the resulting exception into IABHELPER_REMOTE_EXCEPTION.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Request code and listener of the purchase flow in progress; a new launch overwrites both, so
     * only one flow is tracked at a time.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limits the bind to the Play Store package, so no other app that answers the same action
        // gets bound.
        serviceIntent.setPackage("com.android.vending");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                int response;
                try {
                    // A nonzero code, such as 3 when billing is unavailable, reaches the listener
                    // as a failed result; a RemoteException becomes IABHELPER_REMOTE_EXCEPTION.
                    response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                logDebug("Billing v3 support: " + response);
                // Called from the connection callback, which Android runs on the main thread;
                // mService stays set even when the service reports that billing is unsupported.
                listener.onIabSetupFinished(new IabResult(response, "Setup of in-app billing"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder is dropped; mServiceConn stays set, so dispose still unbinds it.
                mService = null;
            }
        };
        // On a device with no billing service nothing answers the intent.
        if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
                || !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            // Cleared so that dispose does not unbind a connection that never bound; in this case
            // the listener is called synchronously, before startSetup returns.
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    public void dispose() {
        // Unbinds only when startSetup bound a connection; clearing mPurchaseListener makes
        // handleActivityResult ignore a purchase result that arrives later.
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        IabResult result;
        // Without a connected service the listener hears IABHELPER_NOT_SET_UP at once and no
        // screen opens.
        if (mService == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_SET_UP, "Billing is not set up."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // getInt reads 0, the OK code, when the bundle has no RESPONSE_CODE.
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Stored before the screen starts, because its result arrives later through the
                // activity's onActivityResult, and handleActivityResult needs both values to
                // recognise it.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // On success the listener is not called here; it is called once, later, from
                // handleActivityResult.
                return;
            }
            result = new IabResult(response, "Unable to buy item " + sku);
        } catch (IntentSender.SendIntentException e) {
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException e) {
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
        }
        // Every failure to start reaches the listener right away with a null purchase, and no flow
        // is recorded.
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Hands the purchase screen's answer to the purchase listener. Returns false when the result
     * is not the one of the running purchase flow.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A different request code, or no flow waiting, means the result is not this helper's, and
        // the caller should handle it.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before any listener call, so each flow ends in exactly one callback and a
        // repeated result returns false.
        mPurchaseListener = null;

        if (resultCode != Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
            return true;
        }
        // A missing data intent counts as IABHELPER_BAD_RESPONSE, while a missing RESPONSE_CODE
        // extra counts as OK.
        int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        if (response != BILLING_RESPONSE_RESULT_OK || purchaseData == null) {
            // An OK code with no purchase data is reported as IABHELPER_BAD_RESPONSE (-1002); any
            // other code passes through, so a service code of 7 is reported as 7.
            listener.onIabPurchaseFinished(new IabResult(response == BILLING_RESPONSE_RESULT_OK ? IABHELPER_BAD_RESPONSE : response,
                    "Problem purchasing item."), null);
            return true;
        }
        try {
            // The signature extra may be absent, in which case verify returns false.
            Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
            if (verify(purchase)) {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } else {
                // The unverified purchase is still passed along with the failure.
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), purchase);
            }
        } catch (Exception e) {
            // Reached when the purchase data is not valid JSON.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        // A new thread per call; two overlapping queries run independently and may finish in
        // either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    int response = queryPurchases(inv);
                    // Details are fetched only when they are asked for, a list is given and the
                    // purchase query returned OK, so a verification failure skips them.
                    if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails && moreSkus != null) {
                        response = querySkuDetails(inv, moreSkus);
                    }
                    result = new IabResult(response, "Inventory refresh");
                } catch (Exception e) {
                    // Any throw, including one from a null mService or from a malformed JSON
                    // entry, becomes IABHELPER_REMOTE_EXCEPTION.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
                }
                final IabResult queried = result;
                // Posted to the main thread; the listener receives inv on failure too, holding
                // whatever was collected before the failure.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(queried, inv);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // Uses the token parsed from the purchase data; the service's code is reported
                    // as it comes, so 0 means consumed.
                    int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, "Consumed sku " + purchase.getSku());
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming sku " + purchase.getSku() + ": " + e);
                }
                final IabResult consumed = result;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, consumed);
                    }
                });
            }
        }).start();
    }

    // Owned purchases, page by page; one that fails verification is left out and fails the query.
    private int queryPurchases(Inventory inv) throws Exception {
        // Set by any unverified purchase; the remaining pages are still read, so the inventory
        // holds every verified purchase.
        boolean verificationFailed = false;
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            // A failed page ends the query with the service's code, and purchases from earlier
            // pages stay in inv.
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            ArrayList<String> purchaseDataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The data list and the signature list are read in parallel: entry i of one is signed
            // by entry i of the other.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(i), signatureList.get(i));
                if (verify(purchase)) {
                    inv.addPurchase(purchase);
                } else {
                    Log.w(TAG, "Purchase signature verification FAILED for sku " + purchase.getSku());
                    verificationFailed = true;
                }
            }
            // An empty or missing token marks the last page; otherwise it is passed back to fetch
            // the next page.
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        // Example: five purchases over two pages with one bad signature leave four in inv and
        // return IABHELPER_VERIFICATION_FAILED.
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    // The service answers at most SKU_QUERY_MAX SKUs a call.
    private int querySkuDetails(Inventory inv, List<String> skus) throws Exception {
        // Example: 45 SKUs go out in three requests, indexes 0-19, 20-39 and 40-44, because
        // Math.min caps the last end at 45. An empty list sends no request and returns OK.
        for (int from = 0; from < skus.size(); from += SKU_QUERY_MAX) {
            Bundle querySkus = new Bundle();
            // subList is a view, so it is copied into the ArrayList that putStringArrayList
            // requires.
            querySkus.putStringArrayList("ITEM_ID_LIST",
                    new ArrayList<String>(skus.subList(from, Math.min(from + SKU_QUERY_MAX, skus.size()))));
            Bundle skuDetails = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            // A failed batch stops the loop, and details from earlier batches stay in inv.
            if (response != BILLING_RESPONSE_RESULT_OK) return response;
            for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
                inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
            }
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    // SHA1withRSA over the purchase data, with the app's X.509 public key in base64.
    private boolean verify(Purchase purchase) {
        // A null or empty signature fails at once, without touching the key.
        if (TextUtils.isEmpty(purchase.getSignature())) return false;
        try {
            // The key is decoded from base64 and parsed on every call; a malformed key throws into
            // the catch below, so every purchase then fails.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // Checks the exact JSON text the service sent, encoded as UTF-8, so Purchase has to
            // keep that text unchanged.
            sig.update(purchase.getOriginalJson().getBytes("UTF-8"));
            return sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any exception, such as bad base64 in the signature, counts as not verified.
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    private void logDebug(String msg) {
        // Debug output appears only after enableDebugLogging(true); it is off by default.
        if (mDebugLog) Log.d(TAG, msg);
    }
}
