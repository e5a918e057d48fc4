package app.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

/**
 * Closes the menu dialog once per back press (on key up) and consumes the event; every other key is left to the
 * dialog.
 */
public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity2 activity;
    public final FloatingActionButton fab;

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        MainActivity2 mainActivity = this.activity;
        FloatingActionButton floatingActionButton = this.fab;
        Objects.requireNonNull(mainActivity);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // A Dialog hears both key down and key up: only the release closes, so one press closes once.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        // Passing false and the dialog runs the reveal in reverse, handing it the dialog to close.
        mainActivity.animateMenuReveal(mainActivity.menuView, false, mainActivity.menuDialog, floatingActionButton);
        mainActivity.hideSystemUi();
        return true;
    }

    public DismissKeyListener(MainActivity2 mainActivity, FloatingActionButton floatingActionButton) {
        this.activity = mainActivity;
        this.fab = floatingActionButton;
    }
}
