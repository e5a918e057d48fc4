package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** A tap on the top RGB bar hides the system bars again. */
public final class TopRgbClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;

    public TopRgbClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Same action as the bottom bar and decor taps.
        activity.hideSystemUi();
    }
}
