/*
 * Covers the default shark-themed main activity: bottom-bar navigation, gradient backgrounds,
 * double back to exit, the exit dialog with its interstitial counter, and the side menu with its
 * launches and upgrade dialog. It also covers the rating prompt that follows closing the menu, and
 * the game dialog for an app that has lost its launcher. Each test starts a fresh activity. A
 * @Before step clears the rating singleton, so launch counts from one test cannot carry into the
 * next. Launched screens are read back from the shadow activity's queue of started intents, one
 * intent per read.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import app.settings.AboutFragment;
import app.status.AppPickerFragment;
import app.status.StatusFragment;
import com.fentavio.greenshark.appanalizer.AAMainActivity;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.fentavio.greenshark.nicknamemaker.NMUnicodeActivity;
import com.fentavio.greenshark.whatappCleaner.WCMainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;
import rate.RateManager;

@RunWith(RobolectricTestRunner.class)
public class SharkMainActivityTest {

    @Before
    public void fresh() {
        // Clears the cached rating manager, so each test's first activity start begins a new
        // launch count.
        RateManager.instance = null;
    }

    private SharkMainActivity start() {
        return Robolectric.buildActivity(SharkMainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    private Dialog openMenu(SharkMainActivity a) {
        a.findViewById(R.id.ll_menu_button).performClick();
        idle(10);
        return a.menuDialog;
    }

    private static String started(SharkMainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started. Each call removes the intent it returns, so every
        // read sees only the launches that came after the previous read.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void bottomBarOpensEachPageOnceAndFlagsAreCopied() {
        SharkMainActivity a = start();
        assertTrue(a.currentFragment instanceof StatusFragment);
        Object status = a.currentFragment;
        a.findViewById(R.id.ll_status).performClick();
        assertSame(status, a.currentFragment);
        a.findViewById(R.id.ll_game).performClick();
        assertTrue(a.currentFragment instanceof AppPickerFragment);
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof AboutFragment);
        assertSame(a.currentFragment, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // The gradient animation is paused while the settings page is shown and resumes once the
        // user returns to status.
        assertTrue(a.gradientsPaused);
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof StatusFragment);
        assertFalse(a.gradientsPaused);
        // The defaults passed here differ from the expected values, so these assertions only pass
        // if the activity actually wrote the three keys.
        assertEquals(3, PrefsHelper.getInt("REWARD_AD_DAILLY_LIMIT", 0));
        assertFalse(PrefsHelper.getBoolean("INTERSTITIAL_IN_DIALOG_STATUS", true));
        assertFalse(PrefsHelper.getBoolean("BUTTON_TO_STORE", true));
    }

    @Test
    public void rgbBackgroundsFollowThePref() {
        SharkMainActivity a = start();
        // getCreatedFromResId identifies which drawable resource the background was inflated from.
        assertEquals(R.drawable.gradient2, shadowOf(a.topRgbBgLayout.getBackground()).getCreatedFromResId());
        PrefsHelper.putBoolean("RGB_PREF", true);
        a.updateRgbBackground();
        assertEquals(R.drawable.light_gradient_3, shadowOf(a.downRgbBgLayout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void doubleBackLeavesAndTheWindowCloses() {
        SharkMainActivity a = start();
        idle(400);
        // After 400 ms the window's decor view carries the immersive-sticky flag.
        assertNotEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        a.onBackPressed();
        assertTrue(a.backPressedOnce);
        // Waiting past the back-press window clears the flag, so the next back press only arms it
        // again instead of finishing.
        idle(2100);
        assertFalse(a.backPressedOnce);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitDialogCancelCountsAndExitFinishes() {
        SharkMainActivity a = start();
        a.findViewById(R.id.ll_quit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.cancelbtn);
        assertFalse(d.isShowing());
        // Cancelling the exit dialog counts one step towards an interstitial.
        assertEquals(1, a.interstitialCounter);
        for (int n = 0; n < 4; n++) a.countAndShowInterstitial();
        // Starting from 1, four more counts make five, and the counter is expected back at 0.
        assertEquals(0, a.interstitialCounter);
        a.findViewById(R.id.ll_quit).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.exitbtn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        SharkMainActivity a = start();
        Dialog m = openMenu(a);
        int[] ids = {R.id.ll_cache_cleaner, R.id.wa_cleaner, R.id.nick_maker, R.id.app_analizer, R.id.get_theme};
        Class<?>[] screens = {MainActivity.class, WCMainActivity.class, NMUnicodeActivity.class,
                AAMainActivity.class, GreensharkStoreActivity.class};
        for (int n = 0; n < ids.length; n++) {
            // The menu dialog stays usable after each launch, so one dialog serves every entry.
            click(m, ids[n]);
            assertEquals(screens[n].getName(), started(a));
        }
        // With the companion package not yet installed, this entry opens a download dialog instead
        // of launching it.
        click(m, R.id.avatar_maker);
        Dialog logo = ShadowDialog.getLatestDialog();
        assertNotSame(m, logo);
        click(logo, R.id.download);
        // The download button starts a market intent for the companion package's store page.
        assertEquals("market://details?id=com.fentavio.logomaker", shadowOf(a).getNextStartedActivity().getDataString());
        click(logo, R.id.close);
        assertFalse(logo.isShowing());
        ComponentName logoApp = new ComponentName("com.fentavio.logomaker", "com.fentavio.logomaker.Main");
        // Registering a launcher activity for the companion package makes the same menu entry
        // launch it directly.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(logoApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(logoApp, launcher);
        click(m, R.id.avatar_maker);
        assertEquals(logoApp.getClassName(), started(a));
    }

    @Test
    public void upgradeStaysUnpaidAndAPurchaseHidesAdEntries() {
        SharkMainActivity a = start();
        Dialog m = openMenu(a);
        assertEquals(View.VISIBLE, m.findViewById(R.id.remove_ad).getVisibility());
        click(m, R.id.remove_ad);
        Dialog up = ShadowDialog.getLatestDialog();
        click(up, R.id.upgrade_btn);
        // The upgrade button closes its dialog, yet no purchase is recorded here, so the flag
        // stays false.
        assertFalse(up.isShowing());
        assertFalse(PrefsHelper.getBoolean("IS_PURCHASED_PREF", false));
        a.showUpgradeDialog();
        up = ShadowDialog.getLatestDialog();
        click(up, R.id.close_btn);
        assertFalse(up.isShowing());
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        // The purchased flag is read when a new activity builds its menu. Both the ad-removal and
        // theme-store entries are then hidden.
        m = openMenu(start());
        assertEquals(View.GONE, m.findViewById(R.id.remove_ad).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.get_theme).getVisibility());
    }

    @Test
    public void menuClosesOnceByBackOrXAndThenAsksForARating() {
        SharkMainActivity a = start();
        Dialog m = openMenu(a);
        // A back key needs both the down and the up event to be dispatched before the dialog
        // handles it.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Closing the menu completes only after the looper runs for 600 ms.
        idle(600);
        assertFalse(m.isShowing());
        assertEquals(View.GONE, a.fab.getVisibility());
        android.content.SharedPreferences rate = RuntimeEnvironment.getApplication()
                .getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        assertEquals(1, rate.getInt("android_rate_launch_times", 0));
        // An install time 1 ms after the epoch makes the app look long installed. Together with 6
        // launches, this is set before the next activity starts and reads the counters.
        rate.edit().putLong("android_rate_install_date", 1L).putInt("android_rate_launch_times", 6).commit();
        m = openMenu(start());
        click(m, R.id.closeDialogImg);
        idle(600);
        assertFalse(m.isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Closing this second menu with the X shows the rating prompt as a platform AlertDialog.
        assertTrue(prompt instanceof android.app.AlertDialog && prompt.isShowing());
    }

    @Test
    public void aGameWithoutALauncherActivityIsNotOpened() throws Exception {
        TestSupport.installLauncherApp("com.example.game");
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        // Stores the package as the saved game, using the semicolon-terminated list format.
        PrefsHelper.putString("APP_SELECTED_PREF", "com.example.game;");
        SharkMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        idle(10);
        AppPickerFragment g = (AppPickerFragment) a.currentFragment;
        TestSupport.await(() -> g.recyclerView.getAdapter() != null && g.games.size() == 1);
        // Measuring and laying out the list creates the row view holder, so its clickable area can
        // be found.
        g.recyclerView.measure(0, 0);
        g.recyclerView.layout(0, 0, 1000, 1000);
        g.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_game_clicked).performClick();
        // The launcher filter is removed after the dialog is opened and before the open button is
        // pressed. The launch lookup then finds no activity for the package.
        shadowOf(a.getPackageManager()).clearIntentFilterForActivity(new ComponentName("com.example.game", "com.example.game.Main"));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.open_game_btn);
        assertEquals(a.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A failed launch shows a toast, keeps the activity running and leaves the dialog's close
        // icon active.
        assertTrue(d.findViewById(R.id.close_icon).isClickable());
    }
}
