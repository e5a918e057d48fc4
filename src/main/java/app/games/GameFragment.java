/*
 * Shows two panels that exclude each other, each opened and closed by a circular reveal: a
 * carousel of saved games and a two-column grid for picking installed user apps. Opening either
 * panel closes the other one first and starts a background task. LoadAppsTask lists the non-system
 * apps, leaving out those already in the ";"-separated APP_SELECTED_PREF preference. LoadGamesTask
 * writes each saved launcher app into the ListAppMainSqlite table and then reads the table back
 * into the games list. The save button stores the ticked apps in that preference and switches back
 * to the games list, which reloads from the updated value.
 */
package app.games;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import app.gameselect.AppListAdapter;
import app.gameselect.GameListAdapter;
import animation.AnimationConfig;
import app.sequence.AnimationSequence;
import app.settings.SwitcherFragment;
import database.AppDatabaseHelper;
import scroll.RecyclerScrollListener;
import l3.AppInfo;
import prefs.PrefsHelper;
import strings.StringUtils;
import text.StringJoiner;
import toast.ToastUtil;
import format.FileSizeFormatter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the add, save and cancel buttons, and its two visibility flags
 * keep at most one panel open at a time.
 */
public class GameFragment extends SwitcherFragment implements View.OnClickListener {

    public RecyclerView gameRecycler, addAppRecycler;
    public RelativeLayout loadingLayout,loadingHydraLayout,emptyLayout;
    public RelativeLayout mainLayout,gameListContainer,addGameContainer;
    public LinearLayout gameListContent,addGameContent;
    public TextView emptyText,addGameTitle;

    public GameListAdapter gameAdapter;
    /**
     * Handed to gameAdapter in createView, so it is the adapter's data. It is final and is only
     * cleared and refilled, never replaced, which keeps that link intact.
     */
    public final List<AppInfo> games = new ArrayList<>();

    /**
     * Each flag flips as soon as its open or close animation starts, not when it ends. Each toggle
     * method reads its own flag to decide whether to open or close.
     */
    public boolean gameListVisible = false, addGamePanelVisible = false;
    /**
     * LoadAppsTask makes installedApps the same list object as userApps, so removing saved
     * packages from one also removes them from the other.
     */
    public List<AppInfo> userApps = new ArrayList<>(), installedApps = new ArrayList<>();

    public AppDatabaseHelper dbHelper;
    /**
     * Written by LoadGamesTask for each package in turn and read back straight away as that
     * package's date string.
     */
    public long installDate;


    /**
     * Passed to getInstalledPackages so that no optional parts of PackageInfo are requested.
     * Label, icon and source path come from applicationInfo instead.
     */
    public static final int NO_PACKAGE_FLAGS = 0;

    /**
     * Refilled from the saved preference each time the apps are loaded.
     */
    public final List<String> selectedPackages = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.theme_greenshark_neon_fragment_game,container,false);
        gameRecycler = view.findViewById(R.id.game_recycler_view);

        ImageView plus= view.findViewById(R.id.add_game_iv),
                save= view.findViewById(R.id.save_game_iv);

        loadingLayout= view.findViewById(R.id.rl_loading);
        loadingHydraLayout= view.findViewById(R.id.rl_loading_hydra);
        emptyLayout= view.findViewById(R.id.rl_empty);
        emptyText= view.findViewById(R.id.empty_text);
        mainLayout= view.findViewById(R.id.game_layout_main);
        gameListContainer= view.findViewById(R.id.game_list_container);
        gameListContent= view.findViewById(R.id.game_list_content);
        addGameContainer = view.findViewById(R.id.add_game_container);
        addGameContent= view.findViewById(R.id.add_game_content);
        addAppRecycler= view.findViewById(R.id.add_app_rv);
        ImageView cancel= view.findViewById(R.id.cancel_btn);

        addGameTitle = view.findViewById(R.id.add_game_text_title);

        // Both are built before the first layout, because the listener below triggers
        // LoadGamesTask, which needs the database helper and the adapter.
        dbHelper = new AppDatabaseHelper(getActivity());
        gameAdapter = new GameListAdapter(getActivity(), games);

        // Plays a single entry animation on mainLayout each time the view is created.
        AnimationConfig.Builder enterBuilder = AnimationConfig.forView(mainLayout);
        enterBuilder.distance = 50.0F;
        enterBuilder.duration = 300;
        enterBuilder.alpha = 0.0F;
        AnimationConfig enterConfig = enterBuilder.build();
        AnimationSequence enterSeq = new AnimationSequence();
        enterSeq.add(enterConfig);
        enterSeq.start();

        plus.setOnClickListener(this);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Waits for the first layout so that mainLayout and the containers have real sizes. Before
        // it they measure 0, and the reveal radius would be 0. Removing the listener first stops
        // later layouts from toggling the list again.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                toggleGameList();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_game_iv: {
                toggleAddGamePanel();
                break;
            }
            case R.id.save_game_iv: {
                // Starts from the value already saved, so the ticked package names are joined onto
                // what is stored, with ";" between entries.
                String selectedApps = PrefsHelper.getString("APP_SELECTED_PREF", "");
                int count = 0;
                for (int i = 0; i < installedApps.size(); i++) {
                    if (installedApps.get(i).selected) {
                        count++;
                        selectedApps = StringJoiner.join(StringUtils.builderOf(selectedApps),
                                installedApps.get(i).packageName , ";");
                    }
                }
                // count never exceeds the list size, so only zero ticked apps leads to the toast.
                if (count > 0 && count <= installedApps.size()) {
                    PrefsHelper.putString("APP_SELECTED_PREF", selectedApps);
                    // Opening the games list also closes the add panel and reloads the games using
                    // the updated preference.
                    toggleGameList();
                } else {
                    ToastUtil.makeToast(getActivity(), R.string.no_app_selected, Toast.LENGTH_LONG, true).show();
                }
                break;
            }
            case R.id.cancel_btn: {
                // Returns to the games list without saving. The ticked flags stay on these AppInfo
                // objects until the next LoadAppsTask builds new ones.
                toggleGameList();
                break;
            }
        }
    }

    /**
     * Loads the apps offered in the add panel. toggleAddGamePanel starts it each time the panel
     * opens.
     */
    public class LoadAppsTask extends AsyncTask<Object, Object, Object> {
        /**
         * Taken when the task is created on the UI thread, so doInBackground does not need the
         * activity.
         */
        final Context mContext = getActivity().getApplicationContext();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object ... params) {

            List<PackageInfo> apps;
            PackageManager pm = mContext.getPackageManager();
            apps = pm.getInstalledPackages(NO_PACKAGE_FLAGS);
            String ownPackageName = mContext.getPackageName();
            if (apps == null || apps.isEmpty()) {
                // When the package manager returns no packages, the list to pick from is empty.
                installedApps = new ArrayList<>();
            } else {
                userApps = new ArrayList<>();
                for (int i = 0; i < apps.size(); i++) {
                    PackageInfo packageInfo = apps.get(i);
                    try {
                        // A NameNotFoundException, for example for a package removed after the
                        // list was read, skips only that package.
                        ApplicationInfo ai = pm.getApplicationInfo(packageInfo.packageName, 0);
                        AppInfo appInfo = new AppInfo();
                        appInfo.name = packageInfo.applicationInfo.loadLabel(pm).toString();
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.icon = packageInfo.applicationInfo.loadIcon(pm);
                        // Size is the length in bytes of the package's public source file,
                        // formatted for display. The install date is firstInstallTime in raw
                        // milliseconds, kept as text.
                        appInfo.size = FileSizeFormatter.format(new File(packageInfo.applicationInfo.publicSourceDir).length());
                        appInfo.installDate = String.valueOf(packageInfo.firstInstallTime);
                        // Only apps without FLAG_SYSTEM that are not this app itself are kept.
                        boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                        boolean isNotThis = !ownPackageName.equals(appInfo.packageName);
                        if (!isSystemApp && isNotThis) userApps.add(appInfo);
                    } catch (final PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                installedApps = userApps;
            }


            // Cleared first so that repeated openings do not pile up entries from earlier loads.
            selectedPackages.clear();
            for (String packageName: PrefsHelper.getString("APP_SELECTED_PREF", "").split(";")) {
                selectedPackages.add(packageName);
            }

            // drop the apps that are already saved
            for (int i = 0; i < selectedPackages.size(); i++) {
                for (int j = 0; j < installedApps.size(); j++) {
                    // Only an exact saved entry drops an installed package; the next element shifts
                    // into j, so j is tested again.
                    if (selectedPackages.get(i).equals(installedApps.get(j).packageName)) installedApps.remove(j--);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            // Skips all view work when the fragment was detached while loading, since getActivity
            // is then null and getString would fail.
            if (getActivity() != null) {
                // A new adapter is made for each load, wrapping the filtered installedApps list.
                AppListAdapter adapter = new AppListAdapter(installedApps);
                super.onPostExecute(o);
                if (adapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.empty_add_game));
                }

                addAppRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                addAppRecycler.setAdapter(adapter);

                loadingLayout.setVisibility(View.GONE);
                addGameTitle.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(o);
        }

    }

    /**
     * Stores the saved launcher apps in the database and loads the saved list for the carousel.
     * toggleGameList starts it each time the list opens, including once after the first layout.
     */
    public class LoadGamesTask extends AsyncTask<Object, Object, Object> {
        final PackageManager pm = getActivity().getApplicationContext().getPackageManager();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingHydraLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public Object doInBackground(Object ... params) {

            String selectedApps = PrefsHelper.getString("APP_SELECTED_PREF", "");
            // Only packages with a launcher activity are considered. A package with several
            // launcher activities is visited once for each of them.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            int size = list.size();

            for (int i = 0; i < size; i++) {
                String packageName = list.get(i).activityInfo.packageName;
                String appName = list.get(i).loadLabel(pm).toString();
                // Entries with an empty package name or label are skipped before any file or
                // package lookup.
                boolean hasPackageAndLabel = !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName);

                if (hasPackageAndLabel) {
                    final String mSizeApp = FileSizeFormatter.format (new File (list.get (i).activityInfo.applicationInfo.publicSourceDir).length ());
                    try {
                        PackageInfo packageInfo;
                        packageInfo =  pm.getPackageInfo(packageName, 0);
                        // firstInstallTime is read by reflection on the public field. If the field
                        // is missing, NoSuchFieldException is thrown and the package is skipped
                        // too.
                        Field installDateField = PackageInfo.class.getField("firstInstallTime");
                        // If this lookup throws, the package is gone and is skipped, so no stale
                        // date from the previous package is stored for it.
                        installDate = installDateField.getLong (packageInfo);
                    } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException nnf) {
                        nnf.printStackTrace();
                        continue;
                    }
                    final String mDateApp = installDate + "";
                    // A package is stored when it is one of the ";"-separated saved entries.
                    if (java.util.Arrays.asList(selectedApps.split(";")).contains(packageName)) {
                        // A writable database is opened and closed for each saved package. replace
                        // is SQLite's insert-or-replace, so a row that conflicts on a unique
                        // column is overwritten instead of rejected.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("PackageName", packageName);
                        values.put("Name", appName);
                        values.put("Size", mSizeApp);
                        values.put("Date", mDateApp);
                        values.put("IdMode", 0);
                        db.replace("ListAppMainSqlite", null, values);
                        db.close();
                    }
                }
            }
            // The saved games are read from the database into a fresh list on this background
            // thread; the shown games list is refilled from it only in onPostExecute.
            List<AppInfo> saved = dbHelper.getAllApps();
            for (int i = 0; i < saved.size(); i++) {
                saved.get(i).getClass();
            }
            return saved;
        }

        @Override
        public void onPostExecute(Object o) {
            if (getActivity() != null) {
                // Runs on the UI thread, so the shared games list changes only here, where the
                // adapter reads it.
                games.clear();
                games.addAll((List<AppInfo>) o);
                // The empty message is chosen from the adapter, which shares the games list filled
                // just above.
                if (gameAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.empty_saved_game));
                }

                // Each load sets a fresh vertical carousel with a zoom post-layout listener.
                final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, true);
                layoutManager.postLayoutListener = new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener();
                layoutManager.requestLayout();
                gameRecycler.setLayoutManager(layoutManager);
                gameRecycler.setHasFixedSize(true);
                gameRecycler.setAdapter(gameAdapter);
                // Clearing first keeps a single RecyclerScrollListener, even though this code runs
                // on every load.
                gameRecycler.clearOnScrollListeners();
                gameRecycler.addOnScrollListener(new RecyclerScrollListener());

                loadingHydraLayout.setVisibility(View.GONE);
                // The add-panel title is hidden while the games list is showing.
                addGameTitle.setVisibility(View.INVISIBLE);
            }
            super.onPostExecute(o);
        }


    }

    /**
     * Opens or closes the add panel with a circular reveal. When opening, it first closes the
     * games list; that call sees addGamePanelVisible still false, so it does not call back here.
     */
    public final void toggleAddGamePanel() {


        emptyLayout.setVisibility(View.GONE);
        if (gameListVisible) {
            toggleGameList();
        }
        if (!addGamePanelVisible) {
            int cx = addGameContainer.getLeft();
            int cy = addGameContainer.getBottom();
            // The final radius is the diagonal of mainLayout, so the circle grown from the
            // container's bottom-left corner covers the whole area. For example, 1080 by 1920
            // gives about 2202.
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(addGameContent, cx, cy, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The content is made visible when the animation starts, so it appears as the
                    // circle grows.
                    addGameContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            addGamePanelVisible = true;

            // Reloads the app list every time the panel opens.
            new LoadAppsTask().execute();
        } else {
            int cx = addGameContent.getLeft();
            int cy = addGameContent.getBottom();
            // Shrinks the circle from the container's larger side down to 0, then hides the
            // content when the animation ends.
            int initialRadius = Math.max(addGameContainer.getWidth(), addGameContainer.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(addGameContent, cx, cy, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    addGameContent.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            addGamePanelVisible = false;
        }
    }

    /**
     * Works the same way as toggleAddGamePanel, but for the games list. It closes the add panel
     * first and reloads the games each time the list opens.
     */
    public final void toggleGameList() {
        emptyLayout.setVisibility(View.GONE);
        if (addGamePanelVisible) {
            toggleAddGamePanel();
        }
        if (!gameListVisible) {
            int cx = gameListContainer.getLeft();
            int cy = gameListContainer.getBottom();
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(gameListContent, cx, cy, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    gameListContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            gameListVisible = true;

            new LoadGamesTask().execute();
        } else {
            int cx = gameListContent.getLeft();
            int cy = gameListContent.getBottom();
            int initialRadius = Math.max(gameListContainer.getWidth(), gameListContainer.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(gameListContent, cx, cy, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // GONE is set only after the collapse finishes, so the shrinking circle stays
                    // visible while it runs.
                    gameListContent.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            anim.start();
            gameListVisible = false;
        }
    }
}
