// Stand-in for the rate prompt (obfuscated e.a.a.a_2, the AppRate singleton): hands on to rate.RateManager.
package e.a.a;

import android.content.Context;

import rate.RateManager;

public class a_2 {
    public static volatile a_2 a;

    public final Context b;
    public final e_2 c = new e_2();
    /** Days since install, launch count and days since the last reminder before the prompt shows. */
    public int d = 10;
    public int e = 10;
    public int f = 1;

    public a_2(Context context) {
        this.b = context.getApplicationContext();
    }

    /** isOverDate. */
    public static boolean a(long date, int days) {
        return RateManager.isOverDate(date, days);
    }
}
