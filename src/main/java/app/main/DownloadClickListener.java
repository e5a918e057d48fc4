package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the Play Store page of the given package, from which the user can install it.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final MainActivity2 activity;
    public final String packageName;
    public final int action;

    public DownloadClickListener(MainActivity2 activity, String packageName, int action) {
        this.activity = activity;
        this.packageName = packageName;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
