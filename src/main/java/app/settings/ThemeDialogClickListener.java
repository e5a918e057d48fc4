package app.settings;

import android.content.Intent;
import android.view.View;

import com.fentavio.greenshark.SplashActivity;

import app.main.MainActivity2;
import prefs.PrefsHelper;

/**
 * Click handler for the theme dialog; action 0 applies the selected theme, any other value
 * just closes the shared dialog.
 */
public final class ThemeDialogClickListener implements View.OnClickListener {
    public final int action;
    public final SwitcherFragment fragment;

    public ThemeDialogClickListener(SwitcherFragment switcherFragment, int action) {
        this.action = action;
        this.fragment = switcherFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwitcherFragment switcherFragment = this.fragment;
        // Any action other than 0 closes the dialog without storing, so the row choice is dropped.
        switch (this.action) {
            case 0:
                // Stores the chosen theme and restarts the app from the splash screen
                PrefsHelper.putInt("APP_THEME_PREF", switcherFragment.selectedTheme);
                // Relies on SwitcherFragment.activeDialog being set; it is static, so it refers to
                // whichever dialog was stored last.
                SwitcherFragment.activeDialog.dismiss();
                // The splash reads APP_THEME_PREF when routing, so the write above must come
                // first.
                switcherFragment.startActivity(new Intent(switcherFragment.getActivity(), SplashActivity.class));
                // Finishing the current activity after starting the splash screen leaves only the
                // restarted screen on the back stack.
                switcherFragment.getActivity().finish();
                return;
            default:
                SwitcherFragment.activeDialog.dismiss();
                ((MainActivity2) switcherFragment.getActivity()).hideSystemUi();
                return;
        }
    }
}
