// Stand-in for Play Billing's BillingHelper log helpers (obfuscated c.i.b.d.e.e.a_2).
package c.i.b.d.e.e;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** logVerbose. */
    public static void c(String tag, String message) {
        Log.v(tag, message);
    }

    /** logWarn. */
    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
