/*
 * A runnable that acts on the store activity according to actionId: 0 shows the support action bar
 * if there is one, and any other value calls setupWindow.
 */
package app.main;

import androidx.appcompat.app.ActionBar;

import com.fentavio.greenshark.GreensharkStoreActivity;

public final class StoreActionRunnable implements Runnable {
    public final int actionId;

    public final GreensharkStoreActivity storeActivity;

    public StoreActionRunnable(GreensharkStoreActivity activity, int actionId) {
        this.actionId = actionId;
        storeActivity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                ActionBar supportActionBar = storeActivity.getSupportActionBar();
                // getSupportActionBar returns null when the activity has no action bar, so the
                // show call is skipped in that case.
                if (supportActionBar != null) {
                    supportActionBar.show();
                }
                return;
            }
            default: {
                storeActivity.setupWindow();
                return;
            }
        }
    }
}
