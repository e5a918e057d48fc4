// Stand-in for the android-rate library's positive button action (hotchemi DialogManager).
package rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's store page and records that the user agreed, so the prompt is not shown again. */
public final class RatePositiveListener implements DialogInterface.OnClickListener {
    public final RateConfig config;
    public final Context context;
    public final DialogInterface.OnClickListener then;

    public RatePositiveListener(RateConfig config, Context context, DialogInterface.OnClickListener then) {
        this.config = config;
        this.context = context;
        this.then = then;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device: the agreement is still recorded.
        }
        context.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putBoolean("android_rate_is_agree_show_dialog", false).apply();
        if (then != null) {
            then.onClick(dialog, which);
        }
    }
}
