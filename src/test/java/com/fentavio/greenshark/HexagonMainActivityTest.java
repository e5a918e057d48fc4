/*
 * Robolectric tests for the hexagon-themed main activity and its status, game list and about
 * pages. Each test starts the activity through setup and first seeds fake system services, prefs
 * or package data where it needs them. It then clicks bottom-bar entries or page buttons and
 * checks fragments, drawables, dialogs and prefs. Before each test the rate and update singletons
 * are cleared, and the test waits before any assertion that depends on posted or background work.
 * Two tests replace the AsyncTask executor with a list, so the test decides when each task's
 * background part runs.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fentavio.greenshark.TestSupport.*;

import android.app.ActivityManager;
import android.app.usage.StorageStatsManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.game.ui.GameListFragment;
import app.game.ui.StatusFragment;
import app.settings.AboutFragment;
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;
import prefs.PrefsHelper;
import rate.RateManager;

@RunWith(RobolectricTestRunner.class)
public class HexagonMainActivityTest {

    /**
     * Both managers keep a static instance; clearing it makes each test's activity build its own,
     * so state from an earlier test cannot carry over.
     */
    @Before
    public void fresh() {
        RateManager.instance = null;
        UpdateManager.instance = null;
    }

    private HexagonMainActivity start() {
        return Robolectric.buildActivity(HexagonMainActivity.class).setup().get();
    }

    @Test
    public void opensOnItsStatusPageWithItsGradients() {
        HexagonMainActivity a = start();
        assertTrue(a.currentFragment instanceof StatusFragment);
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(a.getColor(R.color.hexagon_main_background), ((ColorDrawable) root.getBackground()).getColor());
        // The top background must come from the gradient2 resource, checked through the resource
        // id the shadow recorded when the drawable was inflated.
        assertEquals(R.drawable.gradient2, shadowOf(a.topRgbBackground.getBackground()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) a.bottomGradientLayout.getBackground()).isRunning());
        a.findViewById(R.id.ll_game).performClick();
        assertTrue(a.currentFragment instanceof GameListFragment);
        idle(10);
        // Leaving the status page must unregister its battery receiver, so no receiver in the
        // application still matches the battery intent.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof AboutFragment);
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof StatusFragment);
        // Returning to the status page starts the top gradient animation again.
        assertTrue(((AnimationDrawable) a.topGradientLayout.getBackground()).isRunning());
    }

    @Test
    public void rgbSwitchOnTheSettingsPage() {
        // init comes first because these prefs are written before any activity exists to set them
        // up.
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // Theme and purchase flag are stored before start so the activity reads them while it is
        // created.
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.hexagonTheme);
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        HexagonMainActivity a = start();
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        AboutFragment about = (AboutFragment) a.currentFragment;
        // Checking the switch takes effect at once, with no idle: the pref is written and the top
        // and bottom backgrounds are swapped for the light hexagon drawables.
        about.rgbSwitch.setChecked(true);
        assertTrue(PrefsHelper.getBoolean("RGB_PREF", false));
        assertEquals(R.drawable.hexagon_light_gradient_3, shadowOf(a.topRgbBackground.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.hexagon_light_gradient_list, shadowOf(a.bottomGradientLayout.getBackground()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) a.topGradientLayout.getBackground()).isRunning());
        // Unchecking clears the pref and puts the default gradient2 and gradient_list drawables
        // back.
        about.rgbSwitch.setChecked(false);
        assertFalse(PrefsHelper.getBoolean("RGB_PREF", true));
        assertEquals(R.drawable.gradient2, shadowOf(a.bottomRgbBackground.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.gradient_list, shadowOf(a.topGradientLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void statusPageReadsScoresAndOpensItsDialogs() throws Exception {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // Fake memory info with 1 GiB available; the RAM label is only checked to be all digits.
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        // Sent as sticky so the receiver registered at start gets it at once. Worked values: level
        // 90 of scale 200 gives the 45 percent asserted for the wave and the text, and the
        // temperature extra is in tenths of a degree, so 415 shows as 41 with the fraction
        // dropped.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("card", new File("/storage/1234-ABCD"),
                "SD card", Process.myUserHandle(), "mounted").setFsUuid("1234-ABCD").build());  // a FAT serial, read first
        StorageVolume volume = new StorageVolumeBuilder("primary", new File("/sdcard"), "Internal", Process.myUserHandle(), "mounted").build();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(volume);
        // Stats are keyed by the primary volume's UUID: 1 GiB free of 10 GiB total gives the 10
        // asserted for the storage wave and text.
        shadowOf(app.getSystemService(StorageStatsManager.class)).setStorageDeviceFreeAndTotalBytes(UUID.fromString(volume.getUuid()), 1L << 30, 10L << 30);
        HexagonMainActivity a = start();
        StatusFragment s = (StatusFragment) a.currentFragment;
        View v = s.getView();
        idle(10);
        assertTrue(s.ramText.getText().toString(), s.ramText.getText().toString().matches("\\d+"));
        assertEquals(45, s.waveView.getProgress());
        assertEquals("45", s.batteryText.getText().toString());
        assertEquals("41", s.temperatureText.getText().toString());
        // At 41 degrees the text turns yellow and the temperature bonus flag is set.
        assertEquals(Color.YELLOW, s.temperatureText.getCurrentTextColor());
        assertTrue(s.tempBonusApplied);
        assertEquals(10, s.storageWaveView.getProgress());
        assertEquals("10", s.storageText.getText().toString());
        assertTrue(PrefsHelper.getBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", true));
        assertEquals(View.VISIBLE, s.warningButton.getVisibility());
        TextView net = s.networkText;
        // The ping finishes in the background, so the test polls until the label holds either a
        // millisecond count or the offline text.
        await(() -> net.getText().toString().matches("\\d+|" + a.getString(R.string.offline)));
        v.findViewById(R.id.mini_menu_ram).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.ram_progressbar));
        d.findViewById(R.id.close_btn).performClick();
        assertFalse(d.isShowing());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo n : cm.getAllNetworkInfo()) {  // typeName, which the shadow leaves null
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        v.findViewById(R.id.mini_menu_net).performClick();
        // The network dialog repeats the page's ping value with an " ms" suffix.
        assertEquals(net.getText() + " ms", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ping_tv)).getText().toString());
        v.findViewById(R.id.mini_menu_temp).performClick();
        assertEquals("41 c", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_temperature_tv)).getText().toString());
        s.warningButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.storage_progressbar));
        // The first press offers a trial dialog; its neutral button leads to the upgrade dialog,
        // not to the performance bar.
        v.findViewById(R.id.performance_btn).performClick();
        AlertDialog trial = (AlertDialog) ShadowDialog.getLatestDialog();
        trial.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
        v.findViewById(R.id.performance_btn).performClick();
        trial = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button shows the performance bar with the status text and clears the
        // first-open flag.
        trial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(s.performanceVisible);
        assertEquals(View.VISIBLE, s.performanceBar.getVisibility());
        assertEquals(a.getString(R.string.status), s.performanceText.getText().toString());
        assertFalse(PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true));
        // A second press hides the performance section again.
        v.findViewById(R.id.performance_btn).performClick();
        idle(1000);
        assertFalse(s.performanceVisible);
        assertEquals(View.GONE, s.performanceStatus.getVisibility());
        // With the trial used and closed, the next press opens the upgrade dialog.
        v.findViewById(R.id.performance_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
    }

    @Test
    public void gamesPagePicksSavesAndShowsACarousel() throws Exception {
        installLauncherApp("com.example.game");
        HexagonMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        GameListFragment g = (GameListFragment) a.currentFragment;
        idle(10);
        // The carousel's adapter is set after background work, so the test polls for it before
        // checking the layout manager.
        await(() -> g.gamesCarousel.getAdapter() != null);
        assertTrue(g.gamesCarousel.getLayoutManager() instanceof CarouselLayoutManager);
        assertEquals(0, g.savedGamesAdapter.getItemCount());
        // Saving with nothing selected only shows a toast.
        g.getView().findViewById(R.id.save_game_iv).performClick();
        assertEquals(a.getString(R.string.no_app_selected), ShadowToast.getTextOfLatestToast());
        // The add dialog is opened twice, with a cancel in between. Clearing the adapter before
        // each wait proves a new adapter was set. The list still holding one app shows that
        // reopening adds no duplicates.
        for (int open = 0; open < 2; open++) {
            if (open > 0) g.getView().findViewById(R.id.cancel_btn).performClick();
            g.getView().findViewById(R.id.add_game_iv).performClick();
            g.addAppRecycler.setAdapter(null);
            await(() -> g.addAppRecycler.getAdapter() != null);
            assertEquals(1, g.installedApps.size());
        }
        g.installedApps.get(0).selected = true;
        g.getView().findViewById(R.id.save_game_iv).performClick();
        // The saved pref holds package names, each ended by a semicolon, here a single entry.
        assertEquals("com.example.game;", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        await(() -> g.savedGamesAdapter.getItemCount() == 1);
        // Lets the carousel lay out so the first item has a view holder to click.
        idle(500);
        g.gamesCarousel.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_game_clicked).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.open_game_btn));
    }

    @Test
    public void gamesPageMatchesWholeNamesAndFillsItsListsOnTheUiThread() throws Exception {
        installLauncherApp("com.example.game");
        installLauncherApp("com.example.gameplus");
        // The second app gets a label, which the saved list is expected to show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.gameplus", "com.example.gameplus.Main")).nonLocalizedLabel = new SpannedString("Game+");
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // Worked case: the saved value "com.example.gameplus;" starts with "com.example.game".
        // Only whole-name matching keeps the shorter package out of the saved games, leaving it as
        // the one installed app offered.
        PrefsHelper.putString("APP_SELECTED_PREF", "com.example.gameplus;");
        List<Runnable> queued = new ArrayList<>();  // the tasks' background parts, run here one at a time
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        HexagonMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        GameListFragment g = (GameListFragment) a.currentFragment;
        await(() -> queued.size() == 1);
        // After the background part runs, the saved list is still empty. Results reach the list
        // only when the main looper runs the task's UI-thread part.
        queued.remove(0).run();
        assertTrue(g.savedGames.isEmpty());
        idle(10);
        assertEquals(1, g.savedGamesAdapter.getItemCount());
        assertEquals("Game+", g.savedGames.get(0).name);
        g.getView().findViewById(R.id.add_game_iv).performClick();
        // The add dialog's task offers only the app that is not already saved.
        queued.remove(0).run();
        idle(10);
        assertEquals(1, g.installedApps.size());
        assertEquals("com.example.game", g.installedApps.get(0).packageName);
        g.getView().findViewById(R.id.cancel_btn).performClick();
        g.getView().findViewById(R.id.add_game_iv).performClick();
        a.findViewById(R.id.ll_about).performClick();
        idle(10);  // the page is left before its two tasks run
        // Running both tasks after the page is gone must not throw. No assertion follows, so the
        // test fails only on an exception.
        assertEquals(2, queued.size());
        queued.remove(0).run();
        queued.remove(0).run();
    }
}
