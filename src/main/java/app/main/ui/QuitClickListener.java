package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** Bottom entry "quit" (ll_quit): opens the exit dialog; if the settings page had paused the gradients, they start again. */
public final class QuitClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public QuitClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showExitDialog();
        // The gradients restart even though the exit dialog is shown, so leaving settings this way
        // also clears the pause.
        if (activity.gradientsPaused) {
            activity.applyGradientBackground();
            activity.gradientsPaused = false;
        }
    }
}
