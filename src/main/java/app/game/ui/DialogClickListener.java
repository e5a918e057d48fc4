package app.game.ui;

import android.content.DialogInterface;

import com.fentavio.greenshark.MysticMainActivity;

import prefs.PrefsHelper;

/**
 * Dialog button handler: action 0 toggles performance mode, clears the first-open flag and
 * proceeds; 1 only proceeds; any other value goes back.
 */
public final class DialogClickListener
implements DialogInterface.OnClickListener {
    public final int action;
    public final GameFragment owner;

    public DialogClickListener(GameFragment gameFragment, int action) {
        this.action = action;
        this.owner = gameFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            default: {
                GameFragment gameFragment = this.owner;
                int zeroValue = GameFragment.ZERO_VALUE;
                ((MysticMainActivity)gameFragment.getActivity()).goBack();
                return;
            }
            case 1: {
                GameFragment gameFragment = this.owner;
                int zeroValue = GameFragment.ZERO_VALUE;
                ((MysticMainActivity)gameFragment.getActivity()).proceed();
                return;
            }
            // Action 0 falls out of the switch into the code below.
            case 0:
        }
        GameFragment gameFragment = this.owner;
        int zeroValue = GameFragment.ZERO_VALUE;
        gameFragment.togglePerformance();
        PrefsHelper.putBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", false);
        ((MysticMainActivity)gameFragment.getActivity()).proceed();
    }
}
