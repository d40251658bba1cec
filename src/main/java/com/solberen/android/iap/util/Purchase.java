/*
 * Parses a purchase's JSON once, at construction, and keeps both the original text and its
 * signature, because the signature check needs the exact text.
 */
package com.solberen.android.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its purchase data (JSON) and that data's
 * signature.
 */
public class Purchase {
    private final String mItemType;
    private final String mOriginalJson;
    private final String mSignature;
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        // Malformed JSON throws JSONException out of the constructor; IabHelper catches it as a
        // bad response or as an inventory error.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mItemType = itemType;
        // Kept unchanged because IabHelper.verify checks the signature over these exact
        // characters, and serializing the parsed object again could reorder or reformat them.
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
        // optString gives an empty string for a missing key, so the getters return "" rather than
        // null for absent fields.
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
    }

    public String getOrderId() { return mOrderId; }
    public String getPackageName() { return mPackageName; }
    public String getSku() { return mSku; }
    public String getDeveloperPayload() { return mDeveloperPayload; }
    public String getToken() { return mToken; }
    public String getOriginalJson() { return mOriginalJson; }
    public String getSignature() { return mSignature; }

    @Override
    public String toString() {
        return "Purchase(" + mItemType + "): " + mOriginalJson;
    }
}
