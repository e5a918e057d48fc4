// Stand-in for the android-rate library's neutral ("later") button action (hotchemi DialogManager).
package rate;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

/** Records now as the remind date, so the prompt waits the remind interval again. */
public final class RateNeutralListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DialogInterface.OnClickListener then;

    public RateNeutralListener(Context context, DialogInterface.OnClickListener then) {
        this.context = context;
        this.then = then;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_remind_interval", new Date().getTime()).apply();
        if (then != null) {
            then.onClick(dialog, which);
        }
    }
}
