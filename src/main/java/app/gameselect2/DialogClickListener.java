/*
 * Handles a button press on a dialog shown by StatusFragment, choosing the reaction by the action
 * code fixed at construction; the host activity is cast to MysticMainActivity, so the fragment
 * must be attached to one.
 */
package app.gameselect2;

import android.content.DialogInterface;

import com.fentavio.greenshark.MysticMainActivity;

import prefs.PrefsHelper;

public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int action;
    public final StatusFragment fragment;

    public DialogClickListener(StatusFragment statusFragment, int i) {
        this.action = i;
        this.fragment = statusFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (this.action) {
            // Action 0 switches performance on or off, records that the first-open performance
            // prompt is done, then continues; 1 only continues; any other code exits the flow.
            case 0:
                StatusFragment mainFragment = this.fragment;
                mainFragment.togglePerformance();
                PrefsHelper.putBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", false);
                ((MysticMainActivity) mainFragment.getActivity()).proceed();
                return;
            case 1:
                ((MysticMainActivity) this.fragment.getActivity()).proceed();
                return;
            default:
                ((MysticMainActivity) this.fragment.getActivity()).exitFlow();
                return;
        }
    }
}
