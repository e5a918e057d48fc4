// Stand-in for Play Billing's acknowledge task (obfuscated c.a.a.a.z): with no store it answers "unavailable".
package c.a.a.a;

import java.util.concurrent.Callable;

public class z implements Callable<Object> {
    public final b_2 listener;

    public z(d_2 client, a_2 params, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(new g_2(3, "Billing service unavailable on device."));
        return null;
    }
}
