/*
 * Robolectric tests for the settings page that opens from the main activity's about tab. Each test
 * builds a fresh SharkMainActivity, stores the purchase flag and clicks the tab, then drives the
 * fragment's switches, dialogs and buttons. It checks what they write to the shared PrefsHelper
 * store and which activities, services and dialogs they start. Launches and services are read from
 * Robolectric's queues, and dialogs through ShadowDialog's latest one.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.fentavio.greenshark.SplashActivity;
import com.fentavio.greenshark.gamespace.service.FpsService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private SharkMainActivity activity;

    private AboutFragment open(boolean purchased) {
        // setup() takes the activity through create, start, resume and visible before the tab is
        // clicked.
        activity = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        // The flag is stored only after setup because this test never calls PrefsHelper.init
        // itself, and the store is open by then.
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", purchased);
        activity.findViewById(R.id.ll_about).performClick();
        // The main looper is paused, so the fragment switch and anything it posts only run once
        // the clock is advanced.
        idle();
        return (AboutFragment) activity.currentFragment;
    }

    private static void idle() {
        // Runs every main-looper task due within the next 400 ms of simulated time.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private Intent nextActivity() {
        // Each call takes the oldest recorded launch off the queue, so successive calls see
        // successive launches and null once all have been taken.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * which is an AlertDialog.BUTTON_* constant; the click goes to the most recent dialog,
     * whichever screen opened it.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void memoryAndNetworkSwitchesAreStored() {
        AboutFragment f = open(false);
        // On a fresh store the memory switch starts checked.
        assertTrue(f.memorySwitch.isChecked());
        f.memorySwitch.performClick();
        f.networkSwitch.performClick();
        // The getters default to true, so only a stored false passes.
        assertFalse(PrefsHelper.getBoolean("MEMORY_PREF", true));
        assertFalse(PrefsHelper.getBoolean("NETWORK_PREF", true));
    }

    @Test
    public void fpsSwitchAsksForOverlayThenStartsAndStopsTheService() {
        // With overlay drawing denied, the first click must ask rather than start the service; the
        // switch is left off.
        ShadowSettings.setCanDrawOverlays(false);
        AboutFragment f = open(false);
        f.fpsSwitch.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity().getAction());
        assertFalse(f.fpsSwitch.isChecked());
        // Empties the started-service queue so the next read below returns the intent from the
        // second click and not any earlier start.
        while (app().getNextStartedService() != null) { }

        ShadowSettings.setCanDrawOverlays(true);
        f.fpsSwitch.performClick();
        assertEquals("ACTION_START_FOREGROUND_SERVICE", app().getNextStartedService().getAction());
        assertTrue(PrefsHelper.getBoolean("FPS_PREF", false));
        f.fpsSwitch.performClick();
        Intent stop = app().getNextStartedService();
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", stop.getAction());
        // The stop request is an explicit intent for FpsService, not just an action.
        assertEquals(FpsService.class.getName(), stop.getComponent().getClassName());
        assertFalse(PrefsHelper.getBoolean("FPS_PREF", true));
    }

    @Test
    public void fpsServicePostsItsNotificationInTheForegroundAndStops() {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = new Intent(context, FpsService.class).setAction("ACTION_START_FOREGROUND_SERVICE");
        // Starts the service directly with flags 0 and start id 1, without going through the
        // settings page.
        FpsService service = Robolectric.buildService(FpsService.class, start).create().startCommand(0, 1).get();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted under id 1 must carry an immutable PendingIntent.
        assertTrue(shadowOf(shadowOf(nm).getNotification(1).contentIntent).isImmutable());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // A stop action with start id 2 must end the foreground state and stop the service itself.
        service.onStartCommand(new Intent(context, FpsService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void dndSwitchAsksForPolicyAccessOrIsStored() {
        AboutFragment f = open(false);
        f.dndSwitch.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", nextActivity().getAction());
        assertFalse(f.dndSwitch.isChecked());

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        f.dndSwitch.performClick();
        assertTrue(PrefsHelper.getBoolean("DND_PREF", false));
        f.dndSwitch.performClick();
        assertFalse(PrefsHelper.getBoolean("DND_PREF", true));
        // Turning the switch off restores INTERRUPTION_FILTER_ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.getCurrentInterruptionFilter());
    }

    @Test
    public void rgbSwitchIsPurchaseGated() {
        AboutFragment f = open(false);
        f.rgbSwitch.performClick();
        assertFalse(f.rgbSwitch.isChecked());
        // The upgrade dialog is recognised by its upgrade_btn view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));

        // A second open builds a new activity, but PrefsHelper keeps the same file, so values
        // stored earlier in the test remain.
        f = open(true);
        f.rgbSwitch.performClick();
        assertTrue(PrefsHelper.getBoolean("RGB_PREF", false));
        // A purchaser's switch also repaints the activity's top layout with light_gradient_3.
        assertEquals(R.drawable.light_gradient_3, shadowOf(activity.topRgbBgLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void editedPlayerNameIsSavedAndShown() {
        // Without purchase, editing the name only shows the upgrade dialog.
        open(false).editNameText.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
        AboutFragment f = open(true);
        f.editNameText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_name)).setText("Ace");
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals("Ace", PrefsHelper.getString("GAMER_NAME_PREF", null));
        assertEquals("Ace", f.nameText.getText().toString());
        // Saving closes the dialog and updates the shown name, as well as storing it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void themePickerStoresTheChoiceAndRestarts() {
        AboutFragment f = open(true);
        // With neon (2) already stored, pressing OK without a choice must keep 2.
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.neonTheme);
        f.themeLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(2, PrefsHelper.getInt("APP_THEME_PREF", -1));
        assertEquals(SplashActivity.class.getName(), nextActivity().getComponent().getClassName());
        // Applying a theme restarts through SplashActivity and finishes the current activity.
        assertTrue(activity.isFinishing());

        f = open(true);
        f.themeLayout.performClick();
        // Picking the mystic row before OK stores mysticTheme, 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_mystic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(1, PrefsHelper.getInt("APP_THEME_PREF", -1));
    }

    @Test
    public void upgradeRatePrivacyAndShareButtons() {
        AboutFragment f = open(false);
        f.upgradeButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
        f.rateButton.performClick();
        // Rate opens the store page through a market URI, privacy opens the privacy_url string,
        // and share sends share_message as EXTRA_TEXT.
        assertEquals("market://details?id=com.fentavio.greenshark", nextActivity().getDataString());
        f.privacyButton.performClick();
        assertEquals(f.getString(R.string.privacy_url), nextActivity().getDataString());
        f.shareButton.performClick();
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(f.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
