package app.main;

import android.graphics.drawable.AnimationDrawable;

import com.fentavio.greenshark.SharkMainActivity;

/**
 * Runs on the UI thread of the Shark main screen: 1 stops the animated RGB gradients while a heavy
 * page (About, the add-game grid) is shown and marks them paused; 0 sets the gradients up and
 * starts them again and clears the mark. SharkMenuClickListener posts 0 only while gradientsPaused is set.
 */
public final class SharkRunnable implements Runnable {
    public final SharkMainActivity activity;
    public final int action;

    public SharkRunnable(SharkMainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        // Only action 1 pauses; every other value, not just 0, takes the restart branch.
        if (action == 1) {
            ((AnimationDrawable) activity.gradientTopLayout.getBackground()).stop();
            ((AnimationDrawable) activity.gradientDownLayout.getBackground()).stop();
            activity.gradientsPaused = true;
        } else {
            // The flag clears only after updateRgbBackground, so it stays set until the gradients
            // are set up again.
            activity.updateRgbBackground();
            activity.gradientsPaused = false;
        }
    }
}
