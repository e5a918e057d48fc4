/*
 * Builds the settings screen. It binds the views, shows the current theme name, the player name
 * and a device/GPU label, and shows a banner ad and an upgrade box only when IS_PURCHASED_PREF is
 * false. Switch states come from stored preferences through refreshSettings. Each switch gets a
 * SettingsToggleListener whose mode selects the preference or feature it drives. Taps on name,
 * theme, upgrade, rate, privacy and share are handled in onClick. The overlay permission flow runs
 * from requestOverlayPermission through PermissionDialogListener to the system settings screen
 * with request code 5469, and onActivityResult asks again while the permission is still missing.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.gamespace.service.FpsService;

import java.util.Objects;

import app.cleaner.ui.DismissClickListener;
import app.cleaner.ui.NameSaveListener;
import app.main.AdThresholds;
import app.main.MainActivity2;
import prefs.PrefsHelper;
import toast.ToastUtil;
import app.sequence.AnimationSequence;
import animation.AnimationConfig;

/**
 * The fragment is its own click listener for the six views registered in createView, and onClick
 * tells them apart by view id.
 */
public class AboutFragment extends SwitcherFragment implements View.OnClickListener {

    public LinearLayout mainLayout;

    public static final int zero = 0;

    public LinearLayout themeLayout;
    public TextView themeText;
    public TextView nameText;
    public TextView editNameText;

    /**
     * These switch fields are public because SettingsToggleListener reads their checked state
     * directly. refreshSettings writes them from preferences.
     */
    public SwitchCompat memorySwitch;
    public SwitchCompat networkSwitch;
    public SwitchCompat fpsSwitch;
    public SwitchCompat dndSwitch;
    public SwitchCompat rgbSwitch;

    public LinearLayout shareButton;
    public TextView gpuText;
    /**
     * Its visibility is set from IS_PURCHASED_PREF in three places: createView, refreshSettings
     * and the upgrade click. All three use the same rule.
     */
    public RelativeLayout upgradeContainer;
    public RelativeLayout upgradeButton;
    public Button rateButton;
    public Button privacyButton;
    public LinearLayout memoryContainer;
    public LinearLayout dndContainer;
    /**
     * It is created only on the non-premium path of createView, so it stays null for premium
     * users. onDestroyView checks for null before destroying it.
     */
    public MaxAdView adView;
    public RelativeLayout bannerContainer;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.greenshark_fragment_about, container, false);

        // Runs before every PrefsHelper read and write in this method and in the listeners created
        // below.
        PrefsHelper.init(getActivity());

        mainLayout = view.findViewById(R.id.ll_about_layout_main);

        nameText = view.findViewById(R.id.gamer_name);

        editNameText = view.findViewById(R.id.edit_name);

        memorySwitch = view.findViewById(R.id.optimize_memory_switch);

        networkSwitch = view.findViewById(R.id.optimize_network_switch);

        fpsSwitch = view.findViewById(R.id.fps_switch);

        dndSwitch = view.findViewById(R.id.dnd_switch);

        dndContainer = view.findViewById(R.id.dnd_container);

        rgbSwitch = view.findViewById(R.id.rgb_switch);

        themeLayout = view.findViewById(R.id.ll_theme);
        themeText = view.findViewById(R.id.text_theme);

        shareButton = view.findViewById(R.id.share_btn);

        gpuText = view.findViewById(R.id.gpu_name_tv);

        upgradeContainer = view.findViewById(R.id.upgrade_to_pro_container);

        upgradeButton = view.findViewById(R.id.rl_upgrade_to_pro_btn);

        rateButton = view.findViewById(R.id.rate_btn);

        privacyButton = view.findViewById(R.id.privacy_btn);

        memoryContainer = view.findViewById(R.id.ll_memory_optimization_container);

        bannerContainer = view.findViewById(R.id.banner_container);

        themeLayout.setOnClickListener(this);
        editNameText.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Any stored value other than the mystic, neon or hexagon constant, including the default,
        // falls to the final branch and shows the shark label.
        if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.mysticTheme) {
            themeText.setText(getString(R.string.mystic_theme));
        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.neonTheme) {
            themeText.setText(getString(R.string.neon_theme));
        } else if (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme) == PrefsHelper.hexagonTheme) {
            themeText.setText(getString(R.string.hexagon_theme));
        } else {
            themeText.setText(getString(R.string.shark_theme));
        }

        // Only non-premium users get the banner. It is built in code and placed in bannerContainer
        // instead of coming from the layout.
        if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
            // Banner height on phones and tablets is 50 and 90, respectively
            Integer n = AdThresholds.tier1Points;
            FragmentActivity activity = getActivity();
            adView = new MaxAdView("YOUR_AD_UNIT_ID", activity);
            boolean isTablet = AppLovinSdkUtils.isTablet(getActivity());
            // The dp height is converted with the screen density. For example, 50 dp on a phone
            // with density 3.0 gives 150 px, and a tablet uses 90 dp instead.
            final int heightPx = AppLovinSdkUtils.dpToPx(getActivity(), isTablet ? 90 : 50);
            adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.setBackgroundColor(Color.TRANSPARENT);

            // Clears any children the layout placed in the container, so the banner becomes its
            // only child.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);

            // The load is requested only after the view is attached and sized, so the ad fills the
            // container at the computed height.
            adView.loadAd();
        }

        // Sets up one entry animation for the whole main layout, with distance 50, duration 300
        // and starting alpha 0, and runs it as a one-step sequence.
        AnimationConfig.Builder aConfigBuilder2 = AnimationConfig.forView(mainLayout);
        aConfigBuilder2.distance = 50f;
        aConfigBuilder2.duration = 300;
        aConfigBuilder2.alpha = 0;

        AnimationConfig aConfig2 = aConfigBuilder2.build();

        AnimationSequence aSequence = new AnimationSequence();

        aSequence.add(aConfig2);

        aSequence.start();


        // Runs before any switch gets its listener. Restoring saved states here therefore cannot
        // trigger permission dialogs or service start/stop intents.
        refreshSettings();

        // Combines the device model with the renderer name stored under GPU_RENDERER, and uses a
        // fixed label when nothing was stored.
        gpuText.setText(Build.MODEL + " Powered by " + PrefsHelper.getString("GPU_RENDERER", "GREENSHARK"));

        if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
            upgradeContainer.setVisibility(View.GONE);
        } else {
            upgradeContainer.setVisibility(View.VISIBLE);
        }

        // The default is true, so the memory row stays visible until that preference is explicitly
        // stored as false.
        if (!PrefsHelper.getBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", true)) {
            memoryContainer.setVisibility(View.GONE);
        }


        // Each mode number must match the switch it is attached to, because the listener reads the
        // fragment field chosen by its mode, not the button passed to it.
        memorySwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));

        networkSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));

        fpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));

        // The do-not-disturb row is hidden below API 23 because the notification-policy calls its
        // listener depends on exist only from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dndContainer.setVisibility(View.GONE);
        }

        dndSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 3));

        rgbSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner when the view goes away; the field itself is not cleared.
        if (adView != null) adView.destroy();
    }

    /**
     * Acts only on API 23 and above. Without overlay permission it shows an explanatory dialog.
     * With permission it starts FpsService and records both preferences. The host activity must be
     * MainActivity2.
     */
    public final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.drawable.greenshark_icon);
                builder.setTitle(getString(R.string.overlay_permission_dialog_title));
                builder.setMessage(getString(R.string.overlay_permission_dialog_message));
                // OK goes through PermissionDialogListener mode 0, which may open the system
                // overlay screen. Cancel goes through mode 1, which restores the switch from
                // preferences.
                builder.setPositiveButton("OK", new PermissionDialogListener( this, 0));
                builder.setNegativeButton(getString(R.string.cancel), new PermissionDialogListener( this, 1));

                AlertDialog dialog = builder.create();
                dialog.show();

                // The buttons are read only after show(), because an AlertDialog creates its
                // buttons when it is shown and getButton returns null before that.
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                negativeButton.setTextColor(getResources().getColor(R.color.yellow));
                positiveButton.setTextColor(getResources().getColor(R.color.greenshark_colorAccent));

            } else {
                MainActivity2 activity = (MainActivity2) getActivity();
                // Throws NullPointerException if the fragment is detached, before any intent is
                // sent.
                Objects.requireNonNull(activity);
                Intent serviceIntent = new Intent(activity, FpsService.class);
                serviceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
                activity.startService(serviceIntent);

                // FPS_PREF becomes true only here, once the permission is confirmed. Later
                // refreshSettings calls therefore keep the FPS switch on.
                PrefsHelper.putBoolean("FPS_PREF", true);
                PrefsHelper.putBoolean("OVERLAY_PERMISSION_STATUS", true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name:
                // Premium users get the rename dialog. Everyone else is sent to the host
                // activity's upgrade dialog, which requires the host to be MainActivity2.
                if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.greenshark_dialog_change_name);

                    final EditText editText = (EditText) dialog.findViewById(R.id.edittext_name);
                    final Button buttonSave = (Button) dialog.findViewById(R.id.save_btn);
                    final Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);

                    // Cancel dismisses the dialog through DismissClickListener. Save hands the
                    // EditText and the dialog to NameSaveListener.
                    cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));

                    dialog.show();

                    // Called after show(). The back key and outside taps still close the dialog
                    // without saving.
                    dialog.setCancelable(true);

                    buttonSave.setOnClickListener(new NameSaveListener(this, editText, dialog, 1));
                } else {
                    ((MainActivity2) getActivity()).showUpgradeDialog();
                }
                break;

            case R.id.ll_theme:
                FragmentActivity activity = getActivity();
                Dialog dialog = new Dialog( activity );
                // The dialog is kept in activeDialog, and every view lookup below goes through
                // that field.
                activeDialog = dialog;
                // selectedTheme starts at the stored theme, so the dialog opens with the current
                // choice.
                selectedTheme = PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme);
                // Back and outside taps cannot dismiss this dialog, so it closes through its own
                // buttons.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.greenshark_dialog_select_theme);
                Button okButton = activeDialog.findViewById(R.id.ok_btn);
                Button closeButton = activeDialog.findViewById(R.id.close_btn);
                RelativeLayout sharkThemeContainer = activeDialog.findViewById( R.id.rl_shark );
                RelativeLayout mysticThemeContainer = activeDialog.findViewById( R.id.rl_mystic );
                RelativeLayout neonThemeContainer = activeDialog.findViewById( R.id.rl_neon );
                RelativeLayout hexagonThemeContainer = activeDialog.findViewById( R.id.rl_hexagon );
                // Premium users see every theme; others only the themes they bought
                if ( PrefsHelper.getBoolean( "IS_PURCHASED_PREF", false ))
                {
                    mysticThemeContainer.setVisibility(View.VISIBLE);
                    neonThemeContainer.setVisibility(View.VISIBLE);
                    hexagonThemeContainer.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (PrefsHelper.getBoolean("MYSTIC_THEME_IS_PURCHASED", false)) {
                        mysticThemeContainer.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mysticThemeContainer.setVisibility(View.GONE);
                    }
                    if (PrefsHelper.getBoolean("NEON_THEME_IS_PURCHASED", false)) {
                        neonThemeContainer.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        neonThemeContainer.setVisibility(View.GONE);
                    }
                    // Each paid theme is checked on its own. The hexagon row is keyed by
                    // POLYGON_THEME_IS_PURCHASED, and the shark row is never hidden.
                    if (PrefsHelper.getBoolean("POLYGON_THEME_IS_PURCHASED", false)) {
                        hexagonThemeContainer.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        hexagonThemeContainer.setVisibility(View.GONE);
                    }

                }
                // Highlight the currently selected theme
                if (PrefsHelper.getInt( "APP_THEME_PREF", PrefsHelper.defaultTheme ) == PrefsHelper.defaultTheme) {
                    // These are four separate checks, not an else-if chain. If the stored value
                    // equals none of the constants, no row gets the accent background.
                    sharkThemeContainer.setBackgroundColor(getResources().getColor(R.color.greenshark_colorAccent));
                }
                if (PrefsHelper.getInt( "APP_THEME_PREF", PrefsHelper.defaultTheme ) == PrefsHelper.mysticTheme) {
                    mysticThemeContainer.setBackgroundColor(getResources().getColor(R.color.greenshark_colorAccent));
                }
                if (PrefsHelper.getInt( "APP_THEME_PREF", PrefsHelper.defaultTheme ) == PrefsHelper.neonTheme) {
                    neonThemeContainer.setBackgroundColor(getResources().getColor(R.color.greenshark_colorAccent));
                }
                if (PrefsHelper.getInt( "APP_THEME_PREF", PrefsHelper.defaultTheme ) == PrefsHelper.hexagonTheme) {
                    hexagonThemeContainer.setBackgroundColor(getResources().getColor(R.color.greenshark_colorAccent));
                }
                // Every choice listener receives all four rows so it can update them together. The
                // indexes 0 to 3 follow the order shark, mystic, neon, hexagon.
                sharkThemeContainer.setOnClickListener( new ThemeChoiceClickListener( this, sharkThemeContainer, mysticThemeContainer, neonThemeContainer, hexagonThemeContainer, 0 ));
                mysticThemeContainer.setOnClickListener( new ThemeChoiceClickListener( this, sharkThemeContainer, mysticThemeContainer, neonThemeContainer, hexagonThemeContainer, 1 ));
                neonThemeContainer.setOnClickListener( new ThemeChoiceClickListener( this, sharkThemeContainer, mysticThemeContainer, neonThemeContainer, hexagonThemeContainer, 2 ));
                hexagonThemeContainer.setOnClickListener( new ThemeChoiceClickListener( this, sharkThemeContainer, mysticThemeContainer, neonThemeContainer, hexagonThemeContainer, 3 ));
                // OK and Close share ThemeDialogClickListener, told apart by mode 0 and mode 1.
                okButton.setOnClickListener(new ThemeDialogClickListener( this, 0));
                closeButton.setOnClickListener(new ThemeDialogClickListener( this, 1));
                dialog.show();
                break;
            case R.id.rl_upgrade_to_pro_btn:
                if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
                    // The duration argument 1 is the value of Toast.LENGTH_LONG. The box is also
                    // hidden, in case the purchase flag changed after the screen was built.
                    ToastUtil.makeToast(getActivity(), R.string.upgraded_message, 1, true).show();
                    upgradeContainer.setVisibility(View.GONE);
                } else {
                    ((MainActivity2) getActivity()).showUpgradeDialog();
                }
                break;
            case R.id.rate_btn:
                // First tries the store app through a market: URI. The flags keep the store page
                // out of this app's back stack and open it as a separate task.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app handles market: URIs, the same package id is opened as a web
                    // page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                break;

            case R.id.privacy_btn:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity can open the privacy URL.
                    ToastUtil.makeToast(getActivity(), R.string.error_browser_not_found, Toast.LENGTH_LONG, true).show();
                    e.printStackTrace();
                }
                break;

            case R.id.share_btn:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Restricting the intent to one package skips the chooser. If that app is not
                // installed, startActivity throws ActivityNotFoundException, which shows the
                // not-found toast.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
                try {
                    getActivity().startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    ToastUtil.makeToast(getActivity(), getString(R.string.whatapp_not_found), Toast.LENGTH_LONG, true).show();
                }
                break;
        }
    }

    public final void refreshSettings() {
        // A missing GAMER_NAME_PREF shows the player_name placeholder instead of the stored name.
        if (PrefsHelper.getString("GAMER_NAME_PREF", null) == null) {
            nameText.setText(getString(R.string.player_name));
        } else {
            nameText.setText(PrefsHelper.getString("GAMER_NAME_PREF", null));
        }

        if (PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
            upgradeContainer.setVisibility(View.GONE);
        } else {
            upgradeContainer.setVisibility(View.VISIBLE);
        }

        // setChecked calls a switch's listener when the state actually changes. A refresh run
        // after createView can therefore stop FpsService or clear DND_PREF when a preference is
        // false but its switch was on.
        memorySwitch.setChecked(PrefsHelper.getBoolean("MEMORY_PREF", true));
        networkSwitch.setChecked(PrefsHelper.getBoolean("NETWORK_PREF", true));
        fpsSwitch.setChecked(PrefsHelper.getBoolean("FPS_PREF", false));
        dndSwitch.setChecked(PrefsHelper.getBoolean("DND_PREF", false));
        rgbSwitch.setChecked(PrefsHelper.getBoolean("RGB_PREF", false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 5469 is the request code PermissionDialogListener uses when it opens the overlay
        // settings screen.
        switch (requestCode) {
            case 5469:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getContext())) {
                        // If the user returns without granting overlay permission, the explanatory
                        // dialog is shown again, and this repeats until they grant it or cancel.
                        requestOverlayPermission();
                    }
                } else {
                    // This branch is reached only below API 23.
                    ToastUtil.makeToast(getActivity(), R.string.went_wrong, Toast.LENGTH_LONG, true).show();
                }
                break;
        }
    }
}
