/*
 * Runs one of three deferred UI steps on a MainActivity2, chosen by the action code given at
 * construction, so a caller can post it to run later.
 */
package app.main;

import androidx.appcompat.app.ActionBar;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final MainActivity2 activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (action) {
            case 0:
                activity.backPressedOnce = false;
                return;
            case 1:
                // getSupportActionBar returns null when the activity has no action bar, so the
                // hide is guarded.
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                    return;
                }
                return;
            // Any code other than 0 or 1 lands here.
            default:
                activity.hideSystemUi();
                return;
        }
    }

    public DeferredActionRunnable(MainActivity2 mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }
}
