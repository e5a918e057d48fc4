package app.main.ui;

import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** A long press on the title offers to leave the app (the exit dialog). */
public final class TitleLongClickListener implements View.OnLongClickListener {
    public final MysticMainActivity activity;

    public TitleLongClickListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.showExitDialog();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
