// Stand-in for Play Billing's BillingClientImpl (obfuscated c.a.a.a.d_2): hands on to the billing stand-in
// com.android.billingclient.api.BillingClient, which never connects, so nothing is owned or bought.
package c.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class d_2 extends c_2 {
    /** The client state: 0 disconnected, 3 closed. */
    public int a;
    /** Acknowledging is supported once connected. */
    public boolean m;
    /** The purchases-updated broadcast manager; a() destroys it. */
    public final Broadcasts d = new Broadcasts();
    public a_2 h;
    public Object g;
    public final Context f;
    public ExecutorService r;
    public final BillingClient client = new BillingClient();
    public final h_2 listener;

    public d_2(boolean enablePendingPurchases, Context context, h_2 listener) {
        this.f = context;
        this.listener = listener;
    }

    /** isReady: the stand-in client never connects. */
    public boolean a() {
        return client.isReady();
    }

    /** startConnection: there is no store, so setup finishes with "billing unavailable". */
    public void c(e_2 stateListener) {
        stateListener.a(new g_2(3, "Billing service unavailable on device."));
    }

    @Override
    public PurchasesResult b(String skuType) {
        return new PurchasesResult(s.m, null);
    }

    /** executeAsync: never scheduled, as the client never connects. */
    public Future<?> e(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    /** The result given when a request cannot be sent. */
    public g_2 g() {
        return s.m;
    }

    /** The purchases-updated broadcast manager. */
    public static class Broadcasts {
        public void a() {
        }
    }

    /** BillingServiceConnection. */
    public static class a_2 implements ServiceConnection {
        public final Object k = new Object();
        public Object m;
        public boolean l;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
