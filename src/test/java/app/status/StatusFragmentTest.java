/*
 * Robolectric tests for the status page, which SharkMainActivity shows without any tab click. They
 * cover RAM use, the ping readout and score, battery temperature, the low-storage warning, the
 * score cut for certain installed packages, the network dialog's swipe and the performance panel.
 * System services are faked through shadows before the activity is built, and each test reads the
 * page's fields, its dialogs (through ShadowDialog's latest one) and PrefsHelper.
 */
package app.status;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;
import pingevents.ProgressEvent;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {
    private final Application app = org.robolectric.RuntimeEnvironment.getApplication();
    private ActivityController<SharkMainActivity> controller;

    /**
     * The status page is the activity's starting fragment, so currentFragment can be read straight
     * after setup.
     */
    private StatusFragment open() {
        controller = Robolectric.buildActivity(SharkMainActivity.class).setup();
        return (StatusFragment) controller.get().currentFragment;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the latest dialog; if the click opened none, that is an earlier one or null.
     */
    private Dialog click(StatusFragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void ramPercentAndItsDialog() throws Exception {
        BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"));
        // The first line of the host's /proc/meminfo reads "MemTotal: N kB"; field 1 times 1024
        // gives total bytes.
        long total = Long.parseLong(r.readLine().split("\\s+")[1]) * 1024L;
        r.close();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Sets available RAM to exactly a quarter of that total.
        mi.availMem = total / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        StatusFragment f = open();
        // With a quarter available, the page shows "25 %" with a space, while the dialog below
        // shows "25%" without one.
        assertEquals("25 %", f.ramText.getText().toString());
        Dialog d = click(f, R.id.mini_menu_ram);
        assertEquals("25%", text(d, R.id.ram_percent_tv));
        assertEquals(StatusFragment.formatBytes(total / 4, 0), text(d, R.id.available_ram));
        d.findViewById(R.id.close_btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void tenPingsGoToThisMachineAndShowTheirResult() throws Exception {
        StatusFragment f = open();
        String placeholder = f.getString(R.string.status_value_placeholder);
        // Polls for up to 200 × 50 ms, about 10 s, while any ping thread is alive, idling the
        // looper each time so that posted results land.
        for (int i = 0; i < 200 && pingRunning(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        assertFalse(pingRunning());
        // The first result is either a whole number of milliseconds or Offline, and never the
        // placeholder.
        assertTrue(f.networkText.getText().toString().matches("\\d+ ms|Offline"));
        assertNotEquals(placeholder, f.networkText.getText().toString());
        // each progress event reaches the page through ProgressListener and UiUpdateRunnable
        int score = f.score;
        // 150.7 is shown as "150 ms", so the fraction is dropped, and the score rises by 5.
        new ProgressListener(f).onProgress(new ProgressEvent(150.7f));
        idle();
        assertEquals("150 ms", f.networkText.getText().toString());
        assertEquals(score + 5, f.score);
        new ProgressListener(f).onProgress(new ProgressEvent(0f));
        idle();
        assertEquals("Offline", f.networkText.getText().toString());
        // Both scores are measured from the value before either event: the result for 150.7 is
        // score + 5, and the result for 0 is "Offline" and score − 15.
        assertEquals(score - 15, f.score);
    }

    private static boolean pingRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The test fails outright if a thread carries the excluded name asserted here; any
            // other "ping " thread only counts as still running.
            assertNotEquals("ping 8.8.8.8", t.getName());
            if (t.getName().startsWith("ping ")) return true;
        }
        return false;
    }

    @Test
    public void batteryTemperatureAndReceiverGoneWithThePage() {
        StatusFragment f = open();
        assertTrue(registered(f));
        // EXTRA_TEMPERATURE is given in tenths of a degree, so 452 should read as "45 C", with the
        // remaining 0.2 dropped.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 452));
        idle();
        assertEquals("45 C", f.temperatureText.getText().toString());
        Dialog d = click(f, R.id.mini_menu_temp);
        assertEquals("45 C", text(d, R.id.dialog_temperature_tv));
        d.findViewById(R.id.close_btn).performClick();
        assertFalse(d.isShowing());
        // Taking the activity down must also unregister the page's battery receiver.
        controller.pause().stop().destroy();
        assertFalse(registered(f));
    }

    private boolean registered(StatusFragment f) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // The receiver is matched by identity against the one the page keeps.
            if (w.broadcastReceiver == f.batteryReceiver) return true;
        }
        return false;
    }

    @Test
    public void lowStorageWarnsAndSdCardIsSkipped() {
        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // The SD volume gets a filesystem UUID other than the default and no storage stats, so the
        // warning can only come from the main volume.
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("sd", new File("/sd"), "SD",
                Process.myUserHandle(), "mounted").setFsUuid("1A2B-3C4D").build());
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("main", new File("/main"), "Main",
                Process.myUserHandle(), "mounted").setFsUuid(StorageManager.UUID_DEFAULT.toString()).build());
        // Only created, so the stats below are set after the activity exists and before start and
        // resume let the page read them.
        controller = Robolectric.buildActivity(SharkMainActivity.class).create();
        shadowOf((StorageStatsManager) controller.get().getSystemService(Context.STORAGE_STATS_SERVICE))
                .setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 10L << 30, 100L << 30);
        controller.start().postCreate(null).resume().visible();
        StatusFragment f = (StatusFragment) controller.get().currentFragment;
        assertEquals(View.VISIBLE, f.warningButton.getVisibility());
        // The getter defaults to true, so this passes if the key is absent or true.
        assertTrue(PrefsHelper.getBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", true));
        Dialog d = click(f, R.id.button_warning);
        assertEquals("10%", text(d, R.id.storage_percent_tv));
        d.findViewById(R.id.close_btn).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void scoreLoweredByFiveForEachListedApp() {
        int before = scoreAtCreate();
        for (String p : new String[] {"com.facebook.katana", "com.lenovo.anyshare.gps",
                "com.ss.android.ugc.trill", "com.kwai.bulldog"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        assertEquals(before - 20, scoreAtCreate());
    }

    private int scoreAtCreate() {
        final int[] score = new int[1];
        ActivityController<SharkMainActivity> c = Robolectric.buildActivity(SharkMainActivity.class);
        // Registered before setup so the callback sees the fragment's view creation; false means
        // fragments nested in other fragments are not reported.
        c.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                            android.os.Bundle b) {
                        // Each created fragment overwrites the slot, so the value kept is the last
                        // one created during setup.
                        score[0] = ((StatusFragment) f).score;
                    }
                }, false);
        c.setup();
        return score[0];
    }

    @Test
    public void networkSwipeStartsHintThenRadioInfo() {
        StatusFragment f = open();
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {  // typeName, which the shadow leaves null
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        Dialog d = click(f, R.id.mini_menu_net);
        // The dialog repeats the page's current ping text.
        assertEquals(f.networkText.getText().toString(), text(d, R.id.ping_tv));
        // The swipe first shows the hint_switcher text.
        d.findViewById(R.id.swipe_btn).performClick();
        idle();
        assertEquals(f.getString(R.string.hint_switcher), text(d, R.id.hint_switcher_tv));
        // After 3100 ms the delayed step has launched the RadioInfo settings screen, closed the
        // dialog and shown the switcher note.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.android.settings.RadioInfo", next.getComponent().getClassName());
        assertFalse(d.isShowing());
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(f.getString(R.string.switcher_note_title), shadowOf(note).getTitle().toString());
    }

    @Test
    public void performancePanelFirstTryThenUpgradeScreen() {
        StatusFragment f = open();
        // On first use a plain alert titled upgrade_to_pro asks first, instead of the upgrade
        // screen.
        AlertDialog ask = (AlertDialog) click(f, R.id.performance_btn);
        assertEquals(f.getString(R.string.upgrade_to_pro), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting opens the panel once, relabels the button "Status" and records that first use
        // is over.
        assertTrue(f.performanceVisible);
        assertEquals("Status", f.performanceButtonText.getText().toString());
        assertFalse(PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true));
        click(f, R.id.performance_btn);
        assertFalse(f.performanceVisible);
        // After first use, a non-purchaser's third click gets the upgrade screen, and the panel
        // stays shut.
        Dialog upgrade = click(f, R.id.performance_btn);
        assertNotNull(upgrade.findViewById(R.id.upgrade_btn));
        assertFalse(f.performanceVisible);
    }

    @Test
    public void firstUseCancelKeepsStatusAndUpgradeOpensUpgradeScreen() {
        StatusFragment f = open();
        ((AlertDialog) click(f, R.id.performance_btn)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(f.performanceVisible);
        ((AlertDialog) click(f, R.id.performance_btn)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
        assertFalse(f.performanceVisible);
    }

    @Test
    public void performancePanelOpensStraightForPurchaser() {
        StatusFragment f = open();
        // Stored after open, so the purchase is read when the button is clicked.
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        f.getView().findViewById(R.id.performance_btn).performClick();
        idle();
        assertTrue(f.performanceVisible);
        // A purchaser gets the panel with no dialog at all; no dialog has been shown earlier in
        // this test, so the latest is null.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
