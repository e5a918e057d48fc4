/*
 * Turns switch changes on AboutFragment into stored preferences and side effects, with the mode
 * choosing the switch. Memory and network only store a flag. FPS goes through overlay permission
 * and sends start or stop intents to FpsService. DND goes through notification-policy access. RGB
 * is limited to premium users and handed to the host activity that matches the stored theme.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.fentavio.greenshark.HexagonMainActivity;
import com.fentavio.greenshark.MysticMainActivity;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.fentavio.greenshark.gamespace.service.FpsService;

import java.util.Objects;

import app.main.MainActivity2;
import prefs.PrefsHelper;
import toast.ToastUtil;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AboutFragment fragment;
    public final int mode; // 4 = RGB mode toggle, 3 = Do Not Disturb toggle, 2 = FPS overlay toggle, 1 = Network optimization toggle, 0 = Memory optimization toggle

    public SettingsToggleListener(AboutFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                // The state is read from the fragment's switch field rather than from isChecked,
                // so the mode and the switch this listener is attached to must match.
                PrefsHelper.putBoolean("MEMORY_PREF", this.fragment.memorySwitch.isChecked());
                return;
            case 1:
                PrefsHelper.putBoolean("NETWORK_PREF", this.fragment.networkSwitch.isChecked());
                return;
            case 2:
                AboutFragment fragment3 = this.fragment;
                if (fragment3.fpsSwitch.isChecked()) {
                    // Turning FPS on stores nothing here. FPS_PREF is written only once
                    // requestOverlayPermission finds the permission granted, and nothing happens
                    // below API 23.
                    fragment3.requestOverlayPermission();
                } else {
                    // Turning FPS off clears the preference and sends the stop action to
                    // FpsService. refreshSettings reaches this path too when it unchecks the
                    // switch.
                    PrefsHelper.putBoolean("FPS_PREF", false);
                    MainActivity2 activity = (MainActivity2) fragment3.getActivity();
                    Objects.requireNonNull(activity);
                    Intent serviceIntent = new Intent(activity, FpsService.class);
                    serviceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                    activity.startService(serviceIntent);
                }
                return;
            case 3:
                AboutFragment fragment4 = this.fragment;
                if (fragment4.dndSwitch.isChecked()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            NotificationManager notificationManager = (NotificationManager) fragment4.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            // Without policy access, a dialog is shown. OK leads to
                            // DialogActionListener mode 0, which opens the access screen, and
                            // Cancel leads to PermissionDialogListener mode 2.
                            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(fragment4.getActivity());
                                builder.setIcon(R.drawable.greenshark_icon);
                                builder.setTitle(fragment4.getString(R.string.notification_policy_permission_dialog_title));
                                builder.setMessage(fragment4.getString(R.string.notification_policy_overlay_permission_dialog_message));
                                builder.setPositiveButton("OK", new DialogActionListener(fragment4, notificationManager, 0));
                                builder.setNegativeButton(fragment4.getString(R.string.cancel), new PermissionDialogListener(fragment4, 2));
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment4.getResources().getColor(R.color.yellow));
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment4.getResources().getColor(R.color.greenshark_colorAccent));
                            } else {
                                try {
                                    // With access already granted, only DND_PREF is recorded, and
                                    // the interruption filter is not changed here.
                                    PrefsHelper.putBoolean("DND_PREF", true);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    ToastUtil.makeToast(fragment4.getActivity(), R.string.setting_not_supported, Toast.LENGTH_LONG, true).show();
                                    PrefsHelper.putBoolean("DND_PREF", false);
                                }
                            }
                        }
                    }
                } else {
                    // DND_PREF is cleared first, so the preference is off even when policy access
                    // is missing and the filter cannot be reset.
                    PrefsHelper.putBoolean("DND_PREF", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NotificationManager notificationManager = (NotificationManager) fragment4.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager.isNotificationPolicyAccessGranted()) {
                            try {
                                // INTERRUPTION_FILTER_ALL lets all notifications through again,
                                // which turns do-not-disturb off. The call needs policy access,
                                // which was checked just above.
                                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                                PrefsHelper.putBoolean("DND_PREF", false);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                ToastUtil.makeToast(fragment4.getActivity(), fragment4.getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
                            }
                        }
                    }
                }
                return;
            default:
                AboutFragment fragment = this.fragment;
                int n = AboutFragment.zero;
                Objects.requireNonNull(fragment);
                // Premium users get RGB_PREF written, and the host activity is then chosen by
                // theme. That activity must be the class matching the stored theme, or the cast
                // throws ClassCastException.
                if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    if (fragment.rgbSwitch.isChecked()) {
                        PrefsHelper.putBoolean("RGB_PREF", true);
                        // Mystic and hexagon call their activity's gradient method. Neon only
                        // shows an unavailable message, though the preference is still written.
                        // Any other theme falls through to SharkMainActivity.updateRgbBackground.
                        if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.mysticTheme) {
                            ((MysticMainActivity) fragment.getActivity()).applyGradientBackground();
                            return;
                        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.neonTheme) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.rgb_unavailable), Toast.LENGTH_LONG).show();
                            return;
                        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.hexagonTheme) {
                            ((HexagonMainActivity) fragment.getActivity()).applyGradientBackground();
                            return;
                        }
                    } else {
                        PrefsHelper.putBoolean("RGB_PREF", false);
                        if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.mysticTheme) {
                            ((MysticMainActivity) fragment.getActivity()).applyGradientBackground();
                            return;
                        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.neonTheme) {
                            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.rgb_unavailable), Toast.LENGTH_LONG).show();
                            return;
                        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.hexagonTheme) {
                            ((HexagonMainActivity) fragment.getActivity()).applyGradientBackground();
                            return;
                        }
                    }
                    ((SharkMainActivity) fragment.getActivity()).updateRgbBackground();
                    return;
                }
                if (isChecked) ((MainActivity2) fragment.getActivity()).showUpgradeDialog();
                // For non-premium users, turning the switch on opens the upgrade dialog, and the
                // switch is then forced off. That re-enters this method with isChecked false,
                // which shows no dialog. The second setChecked(false) changes nothing, so the
                // recursion stops there.
                fragment.rgbSwitch.setChecked(false);
        }
    }
}
