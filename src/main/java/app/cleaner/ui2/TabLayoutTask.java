/*
 * Wraps one of two UI actions on a TabLayoutActivity in a Runnable, with mode choosing the action
 * when run is called.
 */
package app.cleaner.ui2;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.fentavio.greenshark.whatappCleaner.tabs.TabLayoutActivity;

/**
 * Runnable for a TabLayoutActivity. Mode 0 shows the support action bar; any other mode
 * enters immersive mode.
 */
public final class TabLayoutTask implements Runnable {
    public final int mode;
    public final TabLayoutActivity activity;

    public TabLayoutTask(TabLayoutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = mode;
        switch (i) {
            case 0: {
                AppCompatActivity f = this.activity;
                                ActionBar actionBar = f.getSupportActionBar();
                // getSupportActionBar returns null when the activity has no action bar, and then
                // nothing is shown.
                if (actionBar != null) {
                    actionBar.show();
                }
                return;
            }
            // Every mode other than 0, including negative values, lands here.
            default: {
                TabLayoutActivity f = activity;
                                f.enterImmersiveMode();
                return;
            }
        }
    }
}
