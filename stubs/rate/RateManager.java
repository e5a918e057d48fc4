// Stand-in for the android-rate library (hotchemi AppRate), members as MainActivity2 uses them.
package rate;

import android.content.Context;

import java.util.Date;

/** The prompt's thresholds and dialog texts; its state lives in the "android_rate_pref_file" preferences. */
public final class RateManager {
    public static volatile RateManager instance;

    public final Context context;
    public final RateConfig config = new RateConfig();
    public int installDays = 10;
    public int launchTimes = 10;
    public int remindInterval = 1;

    public RateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** True when at least {@code days} days have passed since {@code date} (epoch ms). */
    public static boolean isOverDate(long date, int days) {
        return new Date().getTime() - date >= days * 24L * 60 * 60 * 1000;
    }
}
