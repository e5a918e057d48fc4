/*
 * A click listener that sends taps to SharkMainActivity according to the actionId given at
 * construction. Selector 0 opens the menu dialog anchored on the activity's fab. Selectors 1 to 3
 * switch to the status, app picker or about page. Any other value shows the exit dialog.
 */
package app.main;

import android.view.View;

import com.fentavio.greenshark.SharkMainActivity;

import app.settings.AboutFragment;
import app.status.AppPickerFragment;
import app.status.StatusFragment;

public final class SharkMenuClickListener implements View.OnClickListener {
    public final int actionId;

    public final SharkMainActivity mainActivity;

    public SharkMenuClickListener(SharkMainActivity activity, int actionId) {
        this.actionId = actionId;
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                SharkMainActivity activity = mainActivity;
                activity.showMenuDialog(activity.fab);
                return;
            }
            // For cases 1, 2 and the default, refreshOnUiThread is called only while the
            // activity's gradientsPaused flag is set.
            case 1: {
                SharkMainActivity activity = mainActivity;
                activity.showFragment(StatusFragment.class);
                if (activity.gradientsPaused) {
                    activity.refreshOnUiThread();
                }
                return;
            }
            case 2: {
                SharkMainActivity activity = mainActivity;
                activity.showFragment(AppPickerFragment.class);
                if (activity.gradientsPaused) {
                    activity.refreshOnUiThread();
                }
                return;
            }
            case 3: {
                SharkMainActivity activity = mainActivity;
                activity.showFragment(AboutFragment.class);
                // The about page skips the gradientsPaused check and always queues SharkRunnable
                // with selector 1 on the UI thread.
                activity.runOnUiThread(new SharkRunnable(activity, 1));
                return;
            }
            default: {
                SharkMainActivity activity = mainActivity;
                activity.showExitDialog();
                if (activity.gradientsPaused) {
                    activity.refreshOnUiThread();
                }
                return;
            }
        }
    }
}
