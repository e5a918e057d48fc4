/*
 * Drives the neon-themed main activity under Robolectric through its bottom bar, status page,
 * games page and settings page, and checks which fragment is current and what its views show. Each
 * test builds a fresh activity with start(). It then advances the main looper with idle or await
 * from TestSupport, because fragment switches, posted callbacks and background results only land
 * once the looper runs. Preferences are written through PrefsHelper to reach the purchased and
 * theme-specific paths. The last test swaps the AsyncTask executor for a list, so queued tasks can
 * be run after their page has gone.
 */
package com.fentavio.greenshark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.fentavio.greenshark.TestSupport.*;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import java.util.ArrayList;
import java.util.List;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.games.GameFragment;
import app.games.StatusFragment;
import app.settings.AboutFragment;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class NeonMainActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the first fragment is
     * already attached when this returns.
     */
    private static NeonMainActivity start() {
        return Robolectric.buildActivity(NeonMainActivity.class).setup().get();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheNeonStatusPage() {
        NeonMainActivity a = start();
        // Lets the fragment transaction and its posted work finish before the page's views are
        // read.
        idle(10);
        assertTrue(a.currentFragment instanceof StatusFragment);
        // The field and the fragment manager must agree, or later page switches would compare
        // against a stale fragment.
        assertSame(a.currentFragment, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        View page = a.currentFragment.getView();
        assertEquals(a.getString(R.string.player_name), text(page, R.id.player_name_tv));
        // Requires the localized "with" word to have a space on each side, so it is a separate
        // word joining two values.
        assertTrue(text(page, R.id.gpu_tv).contains(" " + a.getString(R.string.with) + " "));
    }

    @Test
    public void bottomEntriesSwitchPagesOpenTheMenuAndTheExitDialog() {
        NeonMainActivity a = start();
        Object status = a.currentFragment;
        a.findViewById(R.id.ll_status).performClick();
        // Tapping the entry of the page already shown keeps the same fragment instance rather than
        // rebuilding it.
        assertSame(status, a.currentFragment);
        a.findViewById(R.id.ll_game).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof GameFragment);
        a.findViewById(R.id.ll_about).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof AboutFragment);
        // No RGB in the neon theme: the settings page says so instead.
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        PrefsHelper.putInt("APP_THEME_PREF", PrefsHelper.neonTheme);
        ((AboutFragment) a.currentFragment).rgbSwitch.setChecked(true);
        assertEquals(a.getString(R.string.rgb_unavailable), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        assertTrue(a.currentFragment instanceof StatusFragment);
        a.findViewById(R.id.ll_menu_button).performClick();
        idle(10);
        assertTrue(a.menuDialog.isShowing());
        a.menuDialog.dismiss();
        a.findViewById(R.id.ll_quit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The exit dialog must be a new dialog, not the menu dialog shown again.
        assertNotSame(a.menuDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void statusPageReadsPingTemperatureRamStorageAndShowsDialogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The preference helper is initialised before the activity exists, so the purchased flag
        // is in place when the status page first reads it.
        PrefsHelper.init(app);
        PrefsHelper.putBoolean("IS_PURCHASED_PREF", true);
        // The broadcast is sticky and sent before start, so the battery receiver gets it as soon
        // as it registers. BatteryManager reports temperature in tenths of a degree, so 365 stands
        // for 36.5.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        NeonMainActivity a = start();
        StatusFragment f = (StatusFragment) a.currentFragment;
        String placeholder = a.getString(R.string.status_value_placeholder);
        // Ping (127.0.0.1 in tests) -> PingResultListener -> ScoreUpdater kind 1.
        await(() -> !f.networkText.getText().toString().equals(placeholder));
        assertTrue(f.networkAdjusted);
        idle(10);
        // 365 tenths gives 36.5, and the page shows "36", with the tenth dropped.
        assertEquals("36", f.temperatureText.getText().toString());
        // RAM through ScoreUpdater kind 0: 25 % falls in the middle band only.
        int before = f.performanceScore;
        // run() is called directly on the test thread with value 25 and kind 0, and no looper step
        // is needed.
        new app.games.ScoreUpdater(f, 25, 0).run();
        assertEquals("25", f.ramText.getText().toString());
        assertEquals(before + 10, f.performanceScore);
        // Estimated performance for purchasers after 1350 ms.
        idle(1400);
        assertEquals(View.VISIBLE, f.performanceText.getVisibility());
        assertTrue(f.performanceText.getText().toString().startsWith(a.getString(R.string.estimated_performance)));
        f.updateStorageScore();
        // 1024 bytes with 0 decimals formats as exactly one kilobyte.
        assertEquals("1 KB", StatusFragment.formatBytes(1024, 0));
        assertTrue(f.getTotalMemory() > 0);
        // RAM dialog closes through CloseMenuListener mode 6.
        f.getView().findViewById(R.id.mini_menu_ram).performClick();
        Dialog ram = ShadowDialog.getLatestDialog();
        assertTrue(ram.isShowing());
        ram.findViewById(R.id.close_btn).performClick();
        assertFalse(ram.isShowing());
        f.getView().findViewById(R.id.mini_menu_temp).performClick();
        Dialog temp = ShadowDialog.getLatestDialog();
        // Each mini-menu entry opens its own dialog, so the temperature dialog must differ from
        // the closed RAM dialog.
        assertNotSame(ram, temp);
        assertTrue(temp.isShowing());
        f.warningIcon.performClick();
        assertNotSame(temp, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gamesPagePicksSavesShowsTheCarouselAndTheGameDialog() throws Exception {
        // Registers one package with a launcher activity, so the games picker has exactly one app
        // to offer.
        installLauncherApp("com.tencent.ig");
        NeonMainActivity a = start();
        a.findViewById(R.id.ll_game).performClick();
        idle(10);
        GameFragment g = (GameFragment) a.currentFragment;
        // The game list is loaded off the main thread, so the test polls until the adapter is
        // attached.
        await(() -> g.gameListVisible && g.gameRecycler.getAdapter() != null);
        assertEquals(0, g.gameAdapter.getItemCount());
        // Picker: the installed app is offered; tick it and save.
        g.getView().findViewById(R.id.add_game_iv).performClick();
        await(() -> g.addAppRecycler.getAdapter() != null);
        assertEquals(1, g.installedApps.size());
        // A RecyclerView only creates view holders once it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        g.addAppRecycler.measure(1080, 1920);
        g.addAppRecycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = g.addAppRecycler.findViewHolderForAdapterPosition(0);
        h.itemView.findViewById(R.id.cbCheckApp).performClick();
        assertTrue(g.installedApps.get(0).selected);
        g.getView().findViewById(R.id.save_game_iv).performClick();
        // The saved selection is a list of package names, each followed by a semicolon.
        assertEquals("com.tencent.ig;", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        // The saved list reloads into the vertical circular carousel.
        await(() -> g.gameAdapter.getItemCount() == 1 && !g.addGamePanelVisible);
        assertTrue(g.gameRecycler.getLayoutManager() instanceof CarouselLayoutManager);
        // The saved game is not offered in the picker; cancel goes back to the carousel.
        g.getView().findViewById(R.id.add_game_iv).performClick();
        await(() -> g.loadingLayout.getVisibility() == View.GONE);
        assertEquals(0, g.installedApps.size());
        g.getView().findViewById(R.id.cancel_btn).performClick();
        await(() -> g.loadingHydraLayout.getVisibility() == View.GONE);
        g.gameRecycler.measure(1080, 1920);
        g.gameRecycler.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = g.gameRecycler.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.rl_game_clicked).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Tapping a row records its package in the adapter before the game dialog acts on it.
        assertEquals("com.tencent.ig", g.gameAdapter.selectedPackage);
        d.findViewById(R.id.delete_icon).performClick();
        assertFalse(d.isShowing());
        // Deleting the only game leaves the stored list as an empty string.
        assertEquals("", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        assertEquals(0, g.gameAdapter.getItemCount());
        // A deleted game is offered again in the picker.
        g.getView().findViewById(R.id.add_game_iv).performClick();
        await(() -> g.loadingLayout.getVisibility() == View.GONE);
        assertEquals(1, g.installedApps.size());
    }

    private static boolean registered(Object receiver) {
        // Matches by identity against every receiver the shadow application still holds, so a
        // receiver counts as registered until it is unregistered.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == receiver);
    }

    @Test
    public void leavingAPageUnregistersTheBatteryReceiverAndLetsItsTasksEndQuietly() {
        List<Runnable> queued = new ArrayList<>();
        // AsyncTask work is added to this list instead of being run, so the test decides when each
        // task executes.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        NeonMainActivity a = start();
        StatusFragment s = (StatusFragment) a.currentFragment;
        // The status page registers its battery receiver while it is shown.
        assertTrue(registered(s.batteryReceiver));
        a.findViewById(R.id.ll_game).performClick();
        idle(10);
        assertFalse(registered(s.batteryReceiver));
        // The games and picker tasks run only after the games page is left.
        a.currentFragment.getView().findViewById(R.id.add_game_iv).performClick();
        a.findViewById(R.id.ll_status).performClick();
        idle(10);
        assertEquals(2, queued.size());
        // Running the tasks after their fragment is gone must not throw. The idle that follows
        // delivers their main-thread results, and the test passes if nothing fails there.
        for (Runnable r : queued) r.run();
        idle(10);
    }
}
