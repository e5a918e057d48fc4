package app.main.ui;

import com.fentavio.greenshark.MysticMainActivity;

/** Hides the action bar (the delayed half of hiding the system UI). */
public final class DelayedUiRunnable implements Runnable {
    public final MysticMainActivity activity;

    public DelayedUiRunnable(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
