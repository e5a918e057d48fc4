// Stand-in for Play Billing's product-details query task: with no store it answers "unavailable".
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public class QuerySkuDetailsTask implements Callable<Object> {
    public final SkuDetailsResponseListener listener;

    public QuerySkuDetailsTask(BillingClientImpl client, String skuType, List<SkuEntry> skus, SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onSkuDetailsResponse(new BillingResult(3, "Billing service unavailable on device."), null);
        return null;
    }
}
