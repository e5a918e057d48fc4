package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** A tap on the screen hides the system bars again. */
public final class DecorClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public DecorClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as both RGB bar listeners.
        activity.hideSystemUi();
    }
}
