// Stand-in for Play Billing's per-product entry of a product-details query.
package com.android.billingclient.api;

public class SkuEntry {
    public final String sku;

    public SkuEntry(String sku) {
        this.sku = sku;
    }
}
