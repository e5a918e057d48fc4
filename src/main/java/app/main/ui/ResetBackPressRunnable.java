package app.main.ui;

import com.fentavio.greenshark.MysticMainActivity;

/** Ends the window in which a second back press leaves the screen. */
public final class ResetBackPressRunnable implements Runnable {
    public final MysticMainActivity activity;

    public ResetBackPressRunnable(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // After this, a back press starts the window again instead of leaving.
        activity.backPressedOnce = false;
    }
}
