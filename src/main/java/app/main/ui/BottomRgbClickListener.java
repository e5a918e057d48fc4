package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** A tap on the bottom RGB bar hides the system bars again. */
public final class BottomRgbClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public BottomRgbClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as the top bar and decor taps.
        activity.hideSystemUi();
    }
}
