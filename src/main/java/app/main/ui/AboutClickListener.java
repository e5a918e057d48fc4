package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

import android.graphics.drawable.AnimationDrawable;

import app.settings.AboutFragment;

/** Bottom entry "settings" (ll_about): shows the settings page and pauses the RGB gradients while it is open. */
public final class AboutClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public AboutClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showFragment(AboutFragment.class);
        // Stops both gradients and sets gradientsPaused, which the games, status and quit entries
        // check to restart them; both casts require AnimationDrawable backgrounds.
        activity.runOnUiThread(() -> {
            ((AnimationDrawable) activity.topGradientLayout.getBackground()).stop();
            ((AnimationDrawable) activity.bottomGradientLayout.getBackground()).stop();
            activity.gradientsPaused = true;
        });
    }
}
