// Stand-in for Play Billing's BillingClient: never connects to the store, so nothing can be bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.util.Log;

/** A billing client without a store behind it: it never becomes ready and opens no purchase flow. */
public class BillingClient {

    /** There is no billing service to connect to, so the client is never ready. */
    public boolean isReady() {
        return false;
    }

    public void endConnection() {
    }

    /** No store is connected, so no purchase flow opens and nothing is bought. */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns nothing, unlike Play Billing, which returns a BillingResult.
        Log.w("BillingClient", "Billing unavailable: purchase flow not started");
    }
}
