// Stand-in for Play Billing's BillingClientImpl: like the billing stand-in BillingClient it never
// connects, so nothing is owned or bought.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    /** The client state: 0 disconnected, 3 closed. */
    public int clientState;
    /** Acknowledging is supported once connected. */
    public boolean acknowledgeSupported;
    public final BroadcastManager broadcastManager = new BroadcastManager();
    public BillingServiceConnection serviceConnection;
    public Object service;
    public final Context context;
    public ExecutorService executorService;
    public final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    /** There is no store, so setup finishes with "billing unavailable". */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
    }

    /** Never scheduled, as the client never connects. */
    public Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    /** The result given when a request cannot be sent. */
    public BillingResult getBillingResultForNullFutureCase() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    /** The purchases-updated broadcast manager. */
    public static class BroadcastManager {
        public void destroy() {
        }
    }

    public static class BillingServiceConnection implements ServiceConnection {
        public final Object lock = new Object();
        public BillingClientStateListener listener;
        public boolean disconnected;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
