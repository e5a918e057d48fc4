/*
 * Robolectric tests for the mystic-themed main activity. They cover page switching, the intro
 * animation, immersive mode and back handling. They also cover the upgrade and purchase paths,
 * remote-config values, the rate prompt and the update check. The rest deal with storage
 * permission handling and the status and game list pages. Each test builds the activity through
 * setup, seeds fake services, prefs or packages where needed, then drives clicks and checks
 * fragments, dialogs, prefs and drawables. The rate and update singletons are cleared before each
 * test. The rate library's own shared-prefs file is read and seeded directly to control when its
 * prompt appears.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fentavio.greenshark.TestSupport.*;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import app.gameselect2.GameListFragment;
import app.gameselect2.StatusFragment;
import app.settings.AboutFragment;
import c.a.a.a.g_2;
import com.android.billingclient.api.Purchase;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.sanojpunchihewa.updatemanager.UpdateManager;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
import prefs.PrefsHelper;
import rate.RateManager;

@RunWith(RobolectricTestRunner.class)
public class MysticMainActivityTest {

    /**
     * Cleared so each test's activity creates its own rate and update managers; the update check
     * test relies on the activity holding the new instance.
     */
    @Before
    public void fresh() {
        RateManager.instance = null;
        UpdateManager.instance = null;
    }

    private MysticMainActivity start() {
        return Robolectric.buildActivity(MysticMainActivity.class).setup().get();
    }

    /**
     * The rate prompt keeps its launch count and install date in this file, so tests can read and
     * seed them here.
     */
    private static SharedPreferences ratePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    @Test
    public void opensOnStatusWithGradientsAndIntro() {
        // Created but not yet started or resumed, so the intro has not run: the top layout sits
        // 100 pixels up and the bottom layout is fully transparent.
        MysticMainActivity a = Robolectric.buildActivity(MysticMainActivity.class).create().get();
        assertEquals(-100f, a.topRgbLayout.getTranslationY(), 0.1f);
        assertEquals(0f, a.bottomRgbLayout.getAlpha(), 0.01f);
        a = start();
        assertTrue(a.currentFragment instanceof StatusFragment);
        assertEquals(R.drawable.gradient2, shadowOf(a.topRgbBackground.getBackground()).getCreatedFromResId());
        assertTrue(((AnimationDrawable) a.bottomGradientLayout.getBackground()).isRunning());
        // After 600 ms the intro has moved the top layout back to 0 and faded the bottom layout
        // in.
        idle(600);
        assertEquals(0f, a.topRgbLayout.getTranslationY(), 0.1f);
        assertEquals(1f, a.bottomRgbLayout.getAlpha(), 0.01f);
    }

    @Test
    public void bottomEntriesSwitchPagesAndQuitAsks() {
        MysticMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        assertTrue(a.currentFragment instanceof GameListFragment);
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof AboutFragment);
        // On the about page the gradients are paused and the top animation is stopped; returning
        // to the status page resumes them.
        assertTrue(a.gradientsPaused);
        assertFalse(((AnimationDrawable) a.topGradientLayout.getBackground()).isRunning());
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof StatusFragment);
        // The tracked fragment must be the one actually placed in the container.
        assertSame(a.currentFragment, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(a.gradientsPaused);
        // Quit asks first; only the dialog's exit button finishes the activity.
        a.findViewById(R.id.ll_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitbtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void immersiveAndDoubleBack() {
        MysticMainActivity a = start();
        idle(400);
        // Immersive sticky mode is set within 400 ms of start.
        assertNotEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Worked timing: one back press arms the flag, and the flag resets after about two seconds
        // (2.1 s are idled here). The next press therefore only arms it again, and a second press
        // inside the window finishes the activity.
        a.onBackPressed();
        assertTrue(a.backPressedOnce);
        idle(2100);
        assertFalse(a.backPressedOnce);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void upgradeDialogStaysUnpaid() {
        MysticMainActivity a = start();
        a.showUpgradeScreen();
        Dialog up = ShadowDialog.getLatestDialog();
        // The upgrade button closes the dialog without marking the app purchased.
        up.findViewById(R.id.upgrade_btn).performClick();
        assertFalse(up.isShowing());
        assertFalse(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false));
        // The exit flow shows a dialog that its close button dismisses.
        a.exitFlow();
        up = ShadowDialog.getLatestDialog();
        up.findViewById(R.id.close_btn).performClick();
        assertFalse(up.isShowing());
    }

    @Test
    public void purchaseFlowUnpaidUntilTheTestRecordsOne() throws Exception {
        MysticMainActivity a = start();
        assertFalse(a.billingClient instanceof c.a.a.a.d_2 && ((c.a.a.a.d_2) a.billingClient).a());
        a.C(new g_2(1, ""), null);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // A purchase built in the test from JSON in the purchased state must be refused: the
        // invalid-purchase toast and the still-false pref show it was not accepted.
        Purchase forged = new Purchase("{\"productId\":\"greenshark_premium\",\"purchaseState\":1,"
                + "\"acknowledged\":false,\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
        a.C(new g_2(0, ""), Collections.singletonList(forged));
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false));
        // The purchased pref turns true only through the update listener call, which also shows
        // the Item Purchased toast.
        a.purchaseUpdateListener.a(new g_2(0, ""));
        assertTrue(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false));
        assertEquals("Item Purchased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteConfigDefaultsReachThePrefs() {
        MysticMainActivity a = start();
        idle(10);
        // Startup copies remote-config values into the prefs; these are the values the test
        // expects there.
        assertNotNull(a.remoteConfig);
        assertEquals(3, PrefsHelper.getInt("REWARD_AD_DAILLY_LIMIT", 0));
        assertFalse(PrefsHelper.getBoolean("INTERSTITIAL_IN_DIALOG_STATUS", true));
        assertFalse(PrefsHelper.getBoolean("BUTTON_TO_STORE", true));
    }

    @Test
    public void ratePromptAfterSevenLaunches() {
        start();
        // Each start counts one launch in the rate prefs, and one launch is not enough for the
        // prompt.
        assertEquals(1, ratePrefs().getInt("android_rate_launch_times", 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Worked case: an install date 1 ms after the epoch is long past. Six stored launches plus
        // the next start make seven, so the prompt appears with its neutral button.
        ratePrefs().edit().putLong("android_rate_install_date", 1L).putInt("android_rate_launch_times", 6).commit();
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof AlertDialog && prompt.isShowing());
        assertNotNull(((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEUTRAL));
    }

    @Test
    public void updateCheckFindsNothing() {
        MysticMainActivity a = start();
        idle(10);
        // The activity holds the singleton that was cleared before the test, in mode 1, and starts
        // no update screen.
        assertSame(UpdateManager.instance, a.updateManager);
        assertEquals(1, a.updateManager.mode);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void statusPageReadsAndOpensItsDialogs() throws Exception {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        MysticMainActivity a = start();
        StatusFragment s = (StatusFragment) a.currentFragment;
        View v = s.getView();
        TextView ram = v.findViewById(R.id.ram_tv);
        TextView net = v.findViewById(R.id.network_tv);
        idle(10);
        assertTrue(ram.getText().toString(), ram.getText().toString().matches("\\d+"));
        // The ping finishes in the background, so the test polls until the label holds a
        // millisecond count or the offline text.
        await(() -> net.getText().toString().matches("\\d+|" + a.getString(R.string.offline)));
        assertNotEquals(10, s.score);
        v.findViewById(R.id.mini_menu_ram).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.ram_progressbar));
        d.findViewById(R.id.close_btn).performClick();
        v.findViewById(R.id.mini_menu_temp).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_temperature_tv));
        // The trial's positive button expands the performance section and clears the first-open
        // flag. A second press collapses it, and a third opens the upgrade dialog.
        v.findViewById(R.id.performance_btn).performClick();
        AlertDialog trial = (AlertDialog) ShadowDialog.getLatestDialog();
        trial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertTrue(s.performanceExpanded);
        assertFalse(PrefsHelper.getBoolean("IS_FIRST_OPEN_PERFORMANCE_PREF", true));
        v.findViewById(R.id.performance_btn).performClick();
        idle(1000);
        assertFalse(s.performanceExpanded);
        v.findViewById(R.id.performance_btn).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_btn));
    }

    @Test
    public void gamesPagePicksSavesAndShowsACarousel() throws Exception {
        installLauncherApp("com.example.game");
        MysticMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        GameListFragment g = (GameListFragment) a.currentFragment;
        idle(10);
        // The carousel layout manager is set after background work, so the test polls for it.
        await(() -> g.gameList.getLayoutManager() != null);
        assertTrue(g.gameList.getLayoutManager() instanceof CarouselLayoutManager);
        assertEquals(0, g.savedGameAdapter.getItemCount());
        g.getView().findViewById(R.id.save_game_iv).performClick();
        assertEquals(a.getString(R.string.no_app_selected), ShadowToast.getTextOfLatestToast());
        // The add dialog lists the single launcher app installed for this test.
        g.getView().findViewById(R.id.add_game_iv).performClick();
        await(() -> g.addAppRecycler.getAdapter() != null);
        assertEquals(1, g.installedApps.size());
        g.installedApps.get(0).selected = true;
        g.getView().findViewById(R.id.save_game_iv).performClick();
        // Saved packages are stored each followed by a semicolon.
        assertEquals("com.example.game;", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        await(() -> g.savedGameAdapter.getItemCount() == 1);
        // Lets the carousel lay out so position 0 has a view holder to click.
        idle(500);
        g.gameList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_game_clicked).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.open_game_btn));
    }

    @Test
    public void rgbSwitchOnTheSettingsPage() {
        // init is needed first because no activity has set the prefs up yet; theme and purchase
        // flag are stored before start so the activity reads them at creation.
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.mysticTheme);
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        MysticMainActivity a = start();
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        AboutFragment about = (AboutFragment) a.currentFragment;
        // The switch acts at once: the pref is written and the light mystic drawables go onto the
        // top layouts; unchecking restores gradient2 on the bottom.
        about.rgbSwitch.setChecked(true);
        assertTrue(PrefsHelper.getBoolean("RGB_PREF", false));
        assertEquals(R.drawable.mistic_light_gradient_3, shadowOf(a.topRgbBackground.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.mystic_light_gradient_list, shadowOf(a.topGradientLayout.getBackground()).getCreatedFromResId());
        about.rgbSwitch.setChecked(false);
        assertEquals(R.drawable.gradient2, shadowOf(a.bottomRgbBackground.getBackground()).getCreatedFromResId());
    }

    @Test
    public void deniedStoragePermissionIsAskedAgainOnlyWhileTheDialogIsOffered() {
        MysticMainActivity a = start();
        // Request code 1 with both storage permissions denied.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With no rationale to show, the denial stands and no new request is made.
        a.onRequestPermissionsResult(1, perms, denied);
        assertNull(shadowOf(a).getLastRequestedPermission());
        // Once the rationale may be shown, the same denial leads to a fresh permission request.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        a.onRequestPermissionsResult(1, perms, denied);
        assertNotNull(shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void statusPageSkipsACardSerialAndUnregistersOnLeaving() {
        // The card's fsUuid has the short card form, not a UUID, so the page has to skip it. The
        // test passes only if startup gets through to the checks below.
        shadowOf((StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE))
                .addStorageVolume(new StorageVolumeBuilder("card", new File("/storage/1234-ABCD"), "SD card",
                        Process.myUserHandle(), Environment.MEDIA_MOUNTED).setFsUuid("1234-ABCD").setIsRemovable(true).build());
        MysticMainActivity a = start();
        StatusFragment s = (StatusFragment) a.currentFragment;
        assertTrue(PrefsHelper.getBoolean("SUPPORT_MEMORY_OPTIMIZATION_PREF", true));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // While the status page is shown its battery receiver is registered with the application,
        // and it is removed once the game page replaces it.
        assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(battery).contains(s.batteryReceiver));
        a.findViewById(R.id.ll_game).performClick();
        idle(10);
        assertFalse(shadowOf(a.getApplication()).getReceiversForIntent(battery).contains(s.batteryReceiver));
    }

    @Test
    public void gamesPageSavesAnAppWithAStyledLabel() throws Exception {
        installLauncherApp("com.example.game");
        // A second launcher entry for the same package, with a Spannable label and a source path
        // to no file; saving must still yield one saved game.
        ResolveInfo styled = new ResolveInfo();
        styled.activityInfo = new ActivityInfo();
        styled.activityInfo.packageName = "com.example.game";
        styled.activityInfo.applicationInfo = new ApplicationInfo();
        styled.activityInfo.applicationInfo.publicSourceDir = "/nonexistent.apk";
        styled.nonLocalizedLabel = new SpannableString("Game");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), styled);
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // Stored before start so the game page loads this package as a saved game when it opens.
        PrefsHelper.putString("APP_SELECTED_PREF", "com.example.game;");
        MysticMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        GameListFragment g = (GameListFragment) a.currentFragment;
        idle(10);
        await(() -> g.savedGameAdapter.getItemCount() == 1);
    }

    @Test
    public void gamesPageLeftWhileItsListsLoad() {
        List<Runnable> queued = new ArrayList<>();
        // Background parts of async tasks are collected instead of run, so they can be run after
        // the page is gone.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        MysticMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        GameListFragment g = (GameListFragment) a.currentFragment;
        idle(10);
        g.getView().findViewById(R.id.add_game_iv).performClick();
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        // The game page is detached once the status page replaces it.
        assertNull(g.getActivity());
        // One task was queued when the page opened and one when the add dialog opened.
        assertEquals(2, queued.size());
        // Running both late and then idling for their UI-thread parts must not throw on the
        // detached page; that is the whole check.
        for (Runnable task : queued) {
            task.run();
        }
        idle(10);
    }
}
