/*
 * Runnable kept as a field by the mystic main screen, whose hideSystemUi removes pending posts of
 * it.
 */
package app.main.ui;

import com.fentavio.greenshark.MysticMainActivity;

/** Hides the action bar. */
public final class HideActionBarRunnable implements Runnable {
    public final MysticMainActivity activity;

    public HideActionBarRunnable(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // Skips the hide when the theme gives no action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
