// Stand-in for the android-rate library's negative ("no, thanks") button action (hotchemi DialogManager).
package rate;

import android.content.Context;
import android.content.DialogInterface;

/** Records "never": the prompt is not shown again. */
public final class RateNegativeListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DialogInterface.OnClickListener then;

    public RateNegativeListener(Context context, DialogInterface.OnClickListener then) {
        this.context = context;
        this.then = then;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (then != null) {
            then.onClick(dialog, which);
        }
    }
}
