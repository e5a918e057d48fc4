// Stand-in for Play Billing's product-details query task (obfuscated c.a.a.a.m): with no store it answers "unavailable".
package c.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

import app.main.ui.SkuDetailsListener;

public class m implements Callable<Object> {
    public final SkuDetailsListener listener;

    public m(d_2 client, String skuType, List<t> skus, Object unused, SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(new g_2(3, "Billing service unavailable on device."), null);
        return null;
    }
}
