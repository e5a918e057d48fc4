package analyzer;

import androidx.appcompat.app.ActionBar;

import com.fentavio.greenshark.appanalizer.AAMainActivity;

/**
 * The analyser's delayed UI steps. Mode 0 shows the action bar again; mode 1, posted after
 * onPostCreate, hides the bars through scheduleUiUpdate.
 */
public final class DelayedRunnable implements Runnable {
    public final AAMainActivity activity;
    public final int mode;

    public DelayedRunnable(AAMainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
                return;
            default:
                activity.scheduleUiUpdate();
        }
    }
}
