/*
 * Collects query results in two maps keyed by SKU; IabHelper fills them through package-private
 * adders, and callers read them as fresh lists.
 */
package com.solberen.android.iap.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an inventory query found: the owned purchases and the queried products' details, by SKU.
 */
public class Inventory {
    /**
     * LinkedHashMap keeps insertion order; a second entry with the same SKU replaces the value but
     * keeps the first one's position.
     */
    private final Map<String, SkuDetails> mSkuMap = new LinkedHashMap<String, SkuDetails>();
    private final Map<String, Purchase> mPurchaseMap = new LinkedHashMap<String, Purchase>();

    public List<Purchase> getAllPurchases() {
        // Returns a new list on each call, so changing it leaves the map untouched.
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    public List<SkuDetails> getAllDetails() {
        return new ArrayList<SkuDetails>(mSkuMap.values());
    }

    void addSkuDetails(SkuDetails d) {
        mSkuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
