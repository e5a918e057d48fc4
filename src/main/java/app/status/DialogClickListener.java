package app.status;

import app.main.MainActivity2;

import android.content.DialogInterface;

import com.fentavio.greenshark.SharkMainActivity;

import prefs.PrefsHelper;

/**
 * which 0 turns performance mode on and clears the first-open flag so the prompt is not shown
 * again; 1 only re-hides the system UI; any other value (Upgrade) opens the upgrade dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final StatusFragment fragment;

    public DialogClickListener(StatusFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        StatusFragment statusFragment;
        switch(this.which) {
        case 0:
            statusFragment = this.fragment;
            statusFragment.togglePerformance();
            PrefsHelper.putBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", false);
            ((MainActivity2) statusFragment.getActivity()).hideSystemUi();
            return;
        case 1:
            statusFragment = this.fragment;
            ((MainActivity2) statusFragment.getActivity()).hideSystemUi();
            return;
        default:
            statusFragment = this.fragment;
            ((SharkMainActivity) statusFragment.getActivity()).showUpgradeDialog();
        }
    }
}
