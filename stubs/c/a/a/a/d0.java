// Stand-in for Play Billing's acknowledge timeout (obfuscated c.a.a.a.d0).
package c.a.a.a;

public class d0 implements Runnable {
    public final b_2 listener;

    public d0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3, "Timeout communicating with service."));
    }
}
