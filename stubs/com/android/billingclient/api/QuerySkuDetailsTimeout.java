// Stand-in for Play Billing's product-details query timeout.
package com.android.billingclient.api;

public class QuerySkuDetailsTimeout implements Runnable {
    public final SkuDetailsResponseListener listener;

    public QuerySkuDetailsTimeout(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(new BillingResult(-3, "Timeout communicating with service."), null);
    }
}
