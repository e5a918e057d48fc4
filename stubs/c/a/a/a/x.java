// Stand-in for Play Billing's product-details query timeout (obfuscated c.a.a.a.x).
package c.a.a.a;

import app.main.ui.SkuDetailsListener;

public class x implements Runnable {
    public final SkuDetailsListener listener;

    public x(SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3, "Timeout communicating with service."), null);
    }
}
