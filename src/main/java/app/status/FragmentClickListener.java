/*
 * Handles the picker's three buttons by action code: 0 toggles the add-game panel, 1 saves the
 * ticked apps, and any other value returns to the saved-games panel. Saving appends each ticked
 * installedApps package plus ';' to the APP_SELECTED_PREF string. It then opens the saved-games
 * panel, whose task stores those apps; with nothing ticked it shows a toast instead. Under the
 * default theme the activity is asked to refresh after a save or a cancel.
 */
package app.status;

import android.view.View;
import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;

import toast.ToastUtil;
import prefs.PrefsHelper;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final AppPickerFragment fragment;

    public FragmentClickListener(AppPickerFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppPickerFragment picker;
        switch(this.action) {
        case 0:
            this.fragment.toggleAddGamePanel();
            return;
        case 1:
            picker = this.fragment;
            String selection = PrefsHelper.getString("APP_SELECTED_PREF", "");
            int selectedCount = 0;

            // For example, a saved "a.b;" with c.d and e.f ticked becomes "a.b;c.d;e.f;", the
            // ';'-terminated form that both load tasks parse.
            for(int index = 0; index < picker.installedApps.size(); ++index) {
                if (picker.installedApps.get(index).selected) {
                    ++selectedCount;
                    selection = selection + picker.installedApps.get(index).packageName + ";";
                }
            }

            // The preference is written only when at least one app is ticked.
            if (selectedCount > 0 && selectedCount <= picker.installedApps.size()) {
                PrefsHelper.putString("APP_SELECTED_PREF", selection);
                picker.toggleGamePanel();
                Integer defaultTheme = PrefsHelper.defaultTheme;
                if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == defaultTheme) {
                    ((SharkMainActivity) picker.getActivity()).refreshOnUiThread();
                }
                return;
            }

            ToastUtil.makeToast(picker.getActivity(), R.string.no_app_selected, Toast.LENGTH_LONG, true).show();
            return;
        default:
            AppPickerFragment current = this.fragment;
            // If the add panel is open, this closes it and opens the saved list; if the list is
            // already open, this closes it.
            current.toggleGamePanel();
            Integer themeDefault = PrefsHelper.defaultTheme;
            if (PrefsHelper.getInt("APP_THEME_PREF", themeDefault) == themeDefault) {
                ((SharkMainActivity) current.getActivity()).refreshOnUiThread();
            }

        }
    }
}
