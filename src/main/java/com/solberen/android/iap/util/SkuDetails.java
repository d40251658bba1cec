/*
 * Parses a product's JSON into its SKU and price, keeping the item type only for toString.
 */
package com.solberen.android.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the billing service reports them.
 */
public class SkuDetails {
    private final String mItemType;
    private final String mSku;
    private final String mPrice;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        // Malformed JSON throws; a missing productId or price becomes an empty string, and
        // Inventory files the details under that SKU.
        JSONObject o = new JSONObject(jsonSkuDetails);
        mItemType = itemType;
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() { return mSku; }
    public String getPrice() { return mPrice; }

    @Override
    public String toString() {
        return "SkuDetails(" + mItemType + "): " + mSku + " " + mPrice;
    }
}
