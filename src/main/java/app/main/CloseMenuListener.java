package app.main;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.settings.SwitcherFragment;

/**
 * Close button of a dialog, by action code: 0 closes the main menu of a MainActivity2 (owner) with
 * the reverse reveal towards its FAB (target), as DismissKeyListener does on back; 4 to 7 come from
 * the four themed status pages (owner) and close their RAM dialog (target) the way
 * app.settings.DialogButtonAction closes the other status dialogs.
 */
public final class CloseMenuListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int action;

    public CloseMenuListener(Object owner, Object target, int action) {
        this.owner = owner;
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Every action other than 0 takes the second path, so such listeners need a
        // SwitcherFragment owner hosted by a MainActivity2 and a Dialog target, or the casts fail.
        if (action == 0) {
            MainActivity2 activity = (MainActivity2) owner;
            activity.animateMenuReveal(activity.menuView, false, activity.menuDialog, (FloatingActionButton) target);
            activity.hideSystemUi();
            return;
        }
        MainActivity2 activity = (MainActivity2) ((SwitcherFragment) owner).getActivity();
        // The interstitial count comes before the dismiss, and the bars are hidden last.
        activity.countAndShowInterstitial();
        ((Dialog) target).dismiss();
        activity.hideSystemUi();
    }
}
