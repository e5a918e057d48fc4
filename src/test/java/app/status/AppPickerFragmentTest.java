/*
 * Robolectric tests for the games page reached through the game tab. Before each test, two fake
 * launchable apps are installed in the shadow PackageManager and AsyncTasks run inline. The tests
 * open the picker grid, tick apps and save them to "APP_SELECTED_PREF" as package names each
 * followed by ";". They then check the page's carousel, the AppDatabaseHelper table and the dialog
 * that opens, or removes, a saved game.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.gameselect.AppListAdapter;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import database.AppDatabaseHelper;
import java.util.List;
import java.util.concurrent.TimeUnit;
import l3.AppInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppPickerFragmentTest {
    /**
     * BETA contains the whole of ALPHA, so the two differ only when package names are compared
     * whole.
     */
    static final String ALPHA = "com.example.alpha", BETA = "org.com.example.alpha";
    SharkMainActivity activity;
    AppPickerFragment page;

    @Before
    public void installApps() {
        // Each AsyncTask's background work then runs synchronously when it is executed; its
        // results still reach the views through the main looper, as the test of load timing shows.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        for (String name : new String[]{ALPHA, BETA}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.name = name;
            info.applicationInfo.enabled = true;
            // Each fake app needs its own APK path.
            info.applicationInfo.publicSourceDir = "/data/app/" + name + ".apk";
            shadowOf(pm).installPackage(info);
            shadowOf(pm).setApplicationIcon(name, new ColorDrawable(0xFF00FF00));
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = name;
            launcher.activityInfo.name = name + ".Main";
            launcher.activityInfo.applicationInfo = info.applicationInfo;
            launcher.nonLocalizedLabel = name;
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // The launcher entry is registered for the general MAIN/LAUNCHER query and for the
            // query limited to this package, so both a full listing and a per-package lookup find
            // it.
            shadowOf(pm).addResolveInfoForIntent(main, launcher);
            shadowOf(pm).addResolveInfoForIntent(new Intent(main).setPackage(name), launcher);
        }
        // Opened here because the tests write preferences before any activity exists, for example
        // the saved games preset before the page opens.
        PrefsHelper.init(context);
    }

    void openGamesPage() {
        activity = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        activity.findViewById(R.id.ll_game).performClick();
        idle();
        page = (AppPickerFragment) activity.currentFragment;
    }

    static void idle() {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    void click(int id) {
        page.getView().findViewById(id).performClick();
        idle();
    }

    static View row(RecyclerView recycler, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 1000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickerListsUserAppsSavesTickedAndCancels() {
        openGamesPage();
        click(R.id.add_game_iv);
        RecyclerView grid = page.addAppRecycler;
        // Two columns, and both installed apps are listed.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Saving with nothing ticked shows the no_app_selected toast and keeps the picker open.
        click(R.id.save_game_iv);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.no_app_selected)));
        assertTrue(page.addGameVisible);

        row(grid, 0).findViewById(R.id.cbCheckApp).performClick();
        // Clearing the toasts first lets the null below prove that the second save showed none.
        ShadowToast.reset();
        click(R.id.save_game_iv);
        assertNull(ShadowToast.getLatestToast());
        String ticked = ((AppListAdapter) grid.getAdapter()).items.get(0).packageName;
        // One ticked app is stored as its package name and ";", for example "com.example.alpha;".
        assertEquals(ticked + ";", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        assertTrue(page.listVisible);
        assertFalse(page.addGameVisible);

        click(R.id.add_game_iv);
        // An app already saved is left out of the picker, so only one of the two remains; after
        // the saved list is cleared, both come back.
        assertEquals(1, page.addAppRecycler.getAdapter().getItemCount());
        click(R.id.cancel_btn);
        assertFalse(page.addGameVisible);
        assertTrue(page.listVisible);
        PrefsHelper.putString("APP_SELECTED_PREF", "");
        click(R.id.add_game_iv);
        assertEquals(2, page.addAppRecycler.getAdapter().getItemCount());
    }

    @Test
    public void shownListsChangeOnlyWhenTheirLoadEnds() {
        openGamesPage();
        click(R.id.add_game_iv);
        RecyclerView grid = page.addAppRecycler;
        row(grid, 0).findViewById(R.id.cbCheckApp).performClick();
        // The loads have run inline, but their results are only posted, so the carousel is still
        // empty.
        page.getView().findViewById(R.id.save_game_iv).performClick();  // loads run, results not yet posted
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        idle();
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        page.getView().findViewById(R.id.add_game_iv).performClick();
        // The picker grid keeps its old count of 2 until the looper delivers the new load.
        assertEquals(2, grid.getAdapter().getItemCount());
        idle();
        assertEquals(1, page.addAppRecycler.getAdapter().getItemCount());
    }

    @Test
    public void savedGamesGoToTheTableAndTheCarousel() {
        // Preset before opening, so the page must read the saved list when it first loads.
        PrefsHelper.putString("APP_SELECTED_PREF", BETA + ";");
        openGamesPage();
        List<AppInfo> rows = new AppDatabaseHelper(activity).getAllApps();
        assertEquals(1, rows.size());
        // Only BETA is in the table, so ALPHA, whose name is part of BETA's, was not matched.
        assertEquals(BETA, rows.get(0).packageName);
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals(BETA, page.games.get(0).packageName);
    }

    Dialog openGameDialog() {
        // Saved in the order ALPHA then BETA; row 0 of the carousel is ALPHA, the app the test
        // then expects to launch.
        PrefsHelper.putString("APP_SELECTED_PREF", ALPHA + ";" + BETA + ";");
        openGamesPage();
        row(page.recyclerView, 0).findViewById(R.id.rl_game_clicked).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void gameDialogOpensTheGameWithDoNotDisturb() {
        // Do-not-disturb is enabled and policy access is granted, so opening the game may change
        // the interruption filter.
        PrefsHelper.putBoolean("DND_PREF", true);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        openGameDialog().findViewById(R.id.open_game_btn).performClick();
        idle();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(ALPHA, launched.getComponent().getPackageName());
        // Launching the game switches to priority-only interruptions and finishes the activity.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, nm.getCurrentInterruptionFilter());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gameDialogDeletesOrCloses() {
        Dialog dialog = openGameDialog();
        // Deleting row 0 removes ALPHA from the preference, the table and the carousel, leaving
        // "BETA;" and one row in each.
        dialog.findViewById(R.id.delete_icon).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(BETA + ";", PrefsHelper.getString("APP_SELECTED_PREF", ""));
        assertEquals(1, new AppDatabaseHelper(activity).getAllApps().size());
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());

        row(page.recyclerView, 0).findViewById(R.id.rl_game_clicked).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Close dismisses the dialog without touching the saved list.
        dialog.findViewById(R.id.close_icon).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BETA + ";", PrefsHelper.getString("APP_SELECTED_PREF", ""));
    }
}
