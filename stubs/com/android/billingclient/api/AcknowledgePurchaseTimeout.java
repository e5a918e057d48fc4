// Stand-in for Play Billing's acknowledge timeout.
package com.android.billingclient.api;

public class AcknowledgePurchaseTimeout implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseTimeout(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(new BillingResult(-3, "Timeout communicating with service."));
    }
}
