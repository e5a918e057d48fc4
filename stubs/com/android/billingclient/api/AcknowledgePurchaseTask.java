// Stand-in for Play Billing's acknowledge task: with no store it answers "unavailable".
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public class AcknowledgePurchaseTask implements Callable<Object> {
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseTask(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onAcknowledgePurchaseResponse(new BillingResult(3, "Billing service unavailable on device."));
        return null;
    }
}
