/*
 * Drives GooglePlatformSDK's Play billing against an in-process InAppBillingStore and checks what
 * the game receives through GameHost's log reading. JUnit builds a new instance for each test, so
 * every test gets a fresh activity, the SDK the delegate returns, and an empty store. Products and
 * purchases must be added to the store before the SDK calls that read them. Billing is usable only
 * after startBilling has bound the store and idled the main looper.
 */
package com.solberen.android.sdk;

import static com.solberen.android.sdk.GameHost.await;
import static com.solberen.android.sdk.GameHost.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.InAppBillingStore;
import com.solberen.android.BenjieUnityPlayerActivity;
import com.solberen.android.iap.util.IabResult;
import com.solberen.android.iap.util.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayBillingTest {

    private final BenjieUnityPlayerActivity activity = GameHost.start();
    /**
     * Field initialisers run in declaration order, so the activity has already gone through setup
     * when the delegate is asked for the SDK. The cast fails if the delegate returns any other
     * type.
     */
    private final GooglePlatformSDK sdk = (GooglePlatformSDK) UnityPlatformDelegate.getSDK();
    private final InAppBillingStore store = new InAppBillingStore(activity);

    /** Makes the store the device's billing service, then begins behind the web probe. */
    private void startBilling() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering both a ResolveInfo and a bind mapping for this intent lets a bindService
        // with an equal intent reach store. The last test shows that setup fails without them.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        sdk.InitGoogleService();
        // The service connection is delivered on the main looper, so isInitGooglePay_ can only be
        // checked after idle.
        GameHost.idle();
        assertTrue(sdk.isInitGooglePay_);
    }

    @Test
    public void loadAppShopSendsThePricesOfAJsonArrayOfSkus() throws Exception {
        store.addProduct("gem_small", "฿35.00");
        store.addProduct("gem_big", "฿350.00");
        startBilling();

        // A bare SKU and a JSON array are both passed, but the count checked after settle is one
        // notification. The bare string therefore adds no second notification, and the one
        // received carries both prices.
        sdk.loadAppShop("gem_small");
        sdk.loadAppShop("[\"gem_small\",\"gem_big\"]");

        JSONObject shop = new JSONObject(await("kLoadAppShopNotification", 1));
        assertEquals("฿35.00", shop.getString("gem_small"));
        assertEquals("฿350.00", shop.getString("gem_big"));
        GameHost.settle();
        assertEquals(1, received("kLoadAppShopNotification").size());

        // The billing service answers at most 20 SKUs a call.
        JSONArray many = new JSONArray();
        for (int i = 0; i < 25; i++) {
            store.addProduct("gem_" + i, i + ".00");
            many.put("gem_" + i);
        }
        sdk.loadAppShop(many.toString());
        // Count 2 waits for the second notification of this test, not the first one again.
        assertEquals(25, new JSONObject(await("kLoadAppShopNotification", 2)).length());
    }

    @Test
    public void payStartsTheStoreAndSendsNothingForAnUnverifiedOrCancelledPurchase() throws Exception {
        store.addProduct("gem_small", "฿35.00");
        // The purchase is held before billing starts, so the store already owns gem_small when
        // setup runs.
        String data = store.addPurchase("gem_small", "order-1");
        startBilling();

        sdk.pay("order-1", "gem_small");
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(10001, request.requestCode);
        // Sending the PendingIntent from getBuyIntent starts the store's purchase screen, whose
        // extras carry the developer payload given to pay.
        request.send();
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending.billing.PURCHASE", screen.getAction());
        assertEquals("order-1", screen.getStringExtra("developerPayload"));

        // The signature here was not made by the store, and the second pay is cancelled. Neither
        // result may produce a success notification, which settle and the empty list confirm
        // below.
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        sdk.pay("order-2", "gem_small");
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_CANCELED, null);

        GameHost.settle();
        assertTrue(received("kBenjiePaySuccessNotification").isEmpty());
    }

    @Test
    public void aVerifiedPurchaseIsConsumedAndReportedToTheGame() throws Exception {
        startBilling();
        String data = store.addPurchase("gem_small", "order-7");
        JSONObject held = new JSONObject(data);

        // Calls the listener directly with an empty signature, so the buy screen and the result
        // path are skipped.
        sdk.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase("inapp", data, ""));

        JSONObject paid = new JSONObject(await("kBenjiePaySuccessNotification", 1));
        // orderNo comes from the developer payload, orderToken from purchaseToken and storeOrderNo
        // from orderId.
        assertEquals("order-7", paid.getString("orderNo"));
        assertEquals(held.getString("purchaseToken"), paid.getString("orderToken"));
        assertEquals(activity.getPackageName(), paid.getString("packageName"));
        assertEquals("gem_small", paid.getString("productId"));
        assertEquals(held.getString("orderId"), paid.getString("storeOrderNo"));
        // An empty purchase list means consumePurchase removed the token from the store before the
        // game was told.
        assertTrue(store.getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    }

    @Test
    public void withNoBillingServiceSetupFailsAndTheShopStaysEmpty() throws Exception {
        // No bind intent is registered here, so the SDK's bind finds no billing service and setup
        // fails.
        sdk.InitGoogleService();
        GameHost.idle();

        // loadAppShop before a successful setup must send nothing, even after settle.
        sdk.loadAppShop("[\"gem_small\"]");

        GameHost.settle();
        assertFalse(sdk.isInitGooglePay_);
        assertTrue(received("kLoadAppShopNotification").isEmpty());
    }
}
