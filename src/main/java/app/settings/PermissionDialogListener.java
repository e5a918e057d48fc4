/*
 * Handles the buttons of the permission dialogs shown by AboutFragment and SettingsToggleListener.
 * OK on the overlay dialog may open the system overlay screen. Every cancel restores the immersive
 * UI and resets the switches from stored preferences.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.main.MainActivity2;

public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final AboutFragment fragment;
    public final int mode; // 2 = DND permission cancelled, 1 = overlay permission cancelled, 0 = overlay permission confirmed

    public PermissionDialogListener(AboutFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                AboutFragment fragment = this.fragment;
                // When permission is still missing, refreshSettings runs first and puts the FPS
                // switch back to FPS_PREF. The system screen then opens under request code 5469,
                // which AboutFragment.onActivityResult checks.
                if (!Settings.canDrawOverlays(fragment.getContext())) {
                    fragment.refreshSettings();
                    fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.getActivity().getPackageName())), 5469);
                } else {
                    ((MainActivity2) fragment.getActivity()).hideSystemUi();
                    fragment.refreshSettings();
                }
                return;
            // Cancel for either dialog does the same thing. refreshSettings unchecks the switch
            // whenever the permission flow never wrote its preference as true.
            case 1:
                AboutFragment fragment2 = this.fragment;
                ((MainActivity2) fragment2.getActivity()).hideSystemUi();
                fragment2.refreshSettings();
                return;
            default:
                AboutFragment fragment3 = this.fragment;
                ((MainActivity2) fragment3.getActivity()).hideSystemUi();
                fragment3.refreshSettings();
                return;
        }
    }
}
