package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** Bottom entry "status" (ll_status): shows the theme's status page; if the settings page had paused the gradients, they start again. */
public final class StatusClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public StatusClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFragment(activity.statusPage());
        // The page is shown first; the gradients restart only if the settings page paused them,
        // then the flag clears.
        if (activity.gradientsPaused) {
            activity.applyGradientBackground();
            activity.gradientsPaused = false;
        }
    }
}
