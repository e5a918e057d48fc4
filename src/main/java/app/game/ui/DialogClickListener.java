/*
 * Runs one dialog button's action on the hosting activity, chosen by the code passed in at
 * construction. Code 0 toggles performance on the owning fragment, stores false under the
 * first-open performance preference and then calls proceed. Code 1 only calls proceed, and any
 * other code calls goBack.
 */
package app.game.ui;

import android.content.DialogInterface;

import com.fentavio.greenshark.MysticMainActivity;

import prefs.PrefsHelper;

/**
 * Dialog button handler: action 0 toggles performance mode, clears the first-open flag and
 * proceeds; 1 only proceeds; any other value (Upgrade) opens the upgrade dialog.
 */
public final class DialogClickListener
implements DialogInterface.OnClickListener {
    public final int action;
    public final StatusFragment owner;

    public DialogClickListener(StatusFragment gameFragment, int action) {
        this.action = action;
        this.owner = gameFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Case 0 has no body and simply ends the switch, so control reaches the steps after it;
        // case 1 and the default both return early.
        switch (this.action) {
            default: {
                StatusFragment gameFragment = this.owner;
                int zeroValue = StatusFragment.ZERO_VALUE;
                ((MysticMainActivity)gameFragment.getActivity()).goBack();
                return;
            }
            case 1: {
                StatusFragment gameFragment = this.owner;
                int zeroValue = StatusFragment.ZERO_VALUE;
                ((MysticMainActivity)gameFragment.getActivity()).proceed();
                return;
            }
            case 0:
        }
        StatusFragment gameFragment = this.owner;
        int zeroValue = StatusFragment.ZERO_VALUE;
        // The toggle runs before the preference write and proceed, so the fragment's state has
        // changed by the time the activity moves on.
        gameFragment.togglePerformance();
        PrefsHelper.putBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", false);
        ((MysticMainActivity)gameFragment.getActivity()).proceed();
    }
}
