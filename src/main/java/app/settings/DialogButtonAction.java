/*
 * Closes one of the fragment's info dialogs when its close button is tapped. It calls the
 * activity's countAndShowInterstitial, dismisses the dialog, then calls hideSystemUi. The fragment
 * and dialog are captured at construction. The fragment's activity must be a MainActivity2, or the
 * casts throw ClassCastException.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import app.main.MainActivity2;

public final class DialogButtonAction implements View.OnClickListener {
    public final Dialog dialog;
    public final SwitcherFragment fragment;
    public final int action;

    public DialogButtonAction(SwitcherFragment switcherFragment, Dialog dialog, int action) {
        this.action = action;
        this.fragment = switcherFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        SwitcherFragment switcherFragment = this.fragment;
        // Every action value runs the same three steps in the same order, including any value not
        // listed. So the value the dialogs pass (0 temperature, 1 network, 2 storage) does not
        // change behaviour.
        switch (this.action) {
            case 0:
                ((MainActivity2) switcherFragment.getActivity()).countAndShowInterstitial();
                dialog.dismiss();
                ((MainActivity2) switcherFragment.getActivity()).hideSystemUi();
                return;
            case 1:
                ((MainActivity2) switcherFragment.getActivity()).countAndShowInterstitial();
                dialog.dismiss();
                ((MainActivity2) switcherFragment.getActivity()).hideSystemUi();
                return;
            default:
                ((MainActivity2) switcherFragment.getActivity()).countAndShowInterstitial();
                dialog.dismiss();
                ((MainActivity2) switcherFragment.getActivity()).hideSystemUi();
                return;
        }
    }
}
