package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** Bottom entry "games" (ll_game): shows the theme's games page; if the settings page had paused the gradients, they start again. */
public final class GameClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public GameClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFragment(activity.gamePage());
        // Restarts only while paused, so repeated taps do not rebuild running gradients; the flag
        // clears after the restart.
        if (activity.gradientsPaused) {
            activity.applyGradientBackground();
            activity.gradientsPaused = false;
        }
    }
}
