/*
 * Shows two panels on one screen, a carousel of saved games and a two-column grid of apps that can
 * be added, each opened and closed with a circular reveal. The two toggle methods close the other
 * panel first, and opening a panel starts a background task that fills it. Chosen packages are
 * kept as one semicolon-separated string under APP_SELECTED_PREF. The saved-games task writes
 * matching launcher apps to SQLite and reads all rows back for the carousel, while the add task
 * lists user-installed apps not already chosen.
 */
package app.game.ui;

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
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;

import app.gameselect.AppListAdapter;
import app.gameselect.GameListAdapter;
import app.settings.SwitcherFragment;
import database.AppDatabaseHelper;
import l3.AppInfo;
import prefs.PrefsHelper;
import strings.StringUtils;
import format.FileSizeFormatter;
import toast.ToastUtil;
import animation.AnimationConfig;
import app.sequence.AnimationSequence;
import text.StringJoiner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameListFragment extends SwitcherFragment implements View.OnClickListener {

    /**
     * Wraps savedGames, so it shows whatever SavedGameTask copies into that list.
     */
    public GameListAdapter savedGamesAdapter;
    public CarouselRecyclerview gamesCarousel;
    /**
     * One instance for the fragment's life; only its contents change, and only on the UI thread in
     * SavedGameTask.onPostExecute.
     */
    public final List<AppInfo> savedGames = new ArrayList<>();
    public RelativeLayout loadingLayout, emptyLayout, mainLayout, gameListContainer, addGameContainer;
    public LinearLayout gameListContent, addGameContent;
    public TextView emptyText, addGameTitle;
    public AppDatabaseHelper dbHelper;
    /**
     * Each flag flips as soon as its animation starts, not when it ends, so a second tap during an
     * animation reverses it.
     */
    public boolean gameListVisible = false, addGameVisible = false;
    public List<AppInfo> installedApps = new ArrayList<>();
    /**
     * Rebuilt by getAppInfo on each call. AddAppTask removes chosen apps from this same list and
     * then stores it in installedApps, so after a run both fields refer to one list.
     */
    public List<AppInfo> availableApps = new ArrayList<>();
    public RecyclerView addAppRecycler;
    /**
     * Refilled from the preference on each AddAppTask run, so it can hold an empty-string entry.
     */
    public final List<String> selectedPackages = new ArrayList<>();
    /**
     * Written by SavedGameTask for each app; an app whose install-time lookup throws is
     * skipped, so no earlier app's time is stored for it.
     */
    public long installTime;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.theme_greenshark_hexagon_fragment_game, container, false);

        // Initialize UI components 
        gamesCarousel = view.findViewById(R.id.game_recycler_view);
        ImageView addGameIv = view.findViewById(R.id.add_game_iv);
        ImageView saveGameIv = view.findViewById(R.id.save_game_iv);
        loadingLayout = view.findViewById(R.id.rl_loading);
        emptyLayout = view.findViewById(R.id.rl_empty);
        emptyText = view.findViewById(R.id.empty_text);
        mainLayout = view.findViewById(R.id.game_layout_main);
        gameListContainer = view.findViewById(R.id.game_list_container);
        gameListContent = view.findViewById(R.id.game_list_content);
        addGameContainer = view.findViewById(R.id.add_game_container);
        addGameContent = view.findViewById(R.id.add_game_content);
        addAppRecycler = view.findViewById(R.id.add_app_rv);
        ImageView cancelBtn = view.findViewById(R.id.cancel_btn);
        addGameTitle = view.findViewById(R.id.add_game_text_title);
        ImageView imageBg = view.findViewById(R.id.image_bg);

        com.bumptech.glide.Glide.with(getActivity()).load(R.drawable.xexagon_bg).into(imageBg);

        dbHelper = new AppDatabaseHelper(getActivity());
        // The adapter holds the savedGames list object itself rather than a snapshot of its
        // contents.
        savedGamesAdapter = new GameListAdapter(getActivity(), savedGames);

        // Animation settings
        AnimationSequence sequence = new AnimationSequence();
        AnimationConfig.Builder config = AnimationConfig.forView(mainLayout);
        config.distance = 50.0F;
        config.duration = 300;
        config.alpha = 0.0F;

        AnimationConfig animationConfig = config.build();
        sequence.add(animationConfig);
        sequence.start();

        // Set OnClickListener
        addGameIv.setOnClickListener(this);
        saveGameIv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Show the game list once the first layout is done
        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                toggleGameListPanel();
            }
        };

        view.addOnLayoutChangeListener(onLayoutChangeListener);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Show or hide the add-game panel
            case R.id.add_game_iv:
                toggleAddGamePanel();
                break;

            // Button cancel in add panel
            case R.id.cancel_btn:
                toggleGameListPanel();
                break;

            // Save the selected apps and show the game list
            case R.id.save_game_iv:
                int count = 0;
                // Starts from the stored string, so each save appends to earlier choices rather
                // than replacing them.
                String packageArr = PrefsHelper.getString("APP_SELECTED_PREF", "");
                for (int i = 0; i < installedApps.size(); i++) {
                    if (installedApps.get(i).selected) {
                        count++;
                        packageArr = StringJoiner.join(StringUtils.builderOf(packageArr), installedApps.get(i).packageName, ";");
                    }
                }
                // count can never exceed installedApps.size(), so this test only requires at least
                // one checked app. With none checked, the preference stays as it was and a toast
                // is shown.
                if (count > 0 && count <= installedApps.size()) {
                    PrefsHelper.putString("APP_SELECTED_PREF", packageArr);
                    // Opening the game list closes the add panel and runs SavedGameTask, which
                    // reads the string just stored.
                    toggleGameListPanel();
                } else {
                    ToastUtil.makeToast(getActivity(), R.string.no_app_selected, Toast.LENGTH_LONG, true).show();
                }
                break;
        }
    }

    public final void toggleAddGamePanel() {

        emptyLayout.setVisibility(View.GONE);
        // The two methods keep both flags from being true together, so the nested call sees
        // addGameVisible false and only hides the game list.
        if (gameListVisible) {
            toggleGameListPanel();
        }

        if (!addGameVisible) { // SHOW the panel
            // The reveal is centred on the container's left and bottom values and grows to the
            // diagonal of mainLayout. For example, a 1080x1920 layout gives (int) hypot = 2202,
            // enough to reach every corner.
            int x = addGameContainer.getLeft();
            int y = addGameContainer.getBottom();
            int width = mainLayout.getWidth();
            int height = mainLayout.getHeight();
            int hypotenuse = (int) Math.hypot(width, height);

            // create the animator for this view (the start radius is zero)
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(addGameContent, x, y, 0, hypotenuse);
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The content becomes visible when the circle starts growing, so there is
                    // something to reveal.
                    addGameContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            circularReveal.start();
            addGameVisible = true;
            // Every opening reloads the app list in the background and shows the loader until the
            // list is ready.
            new AddAppTask().execute();

        } else { // HIDE the panel

            // previously visible view
            int x = addGameContent.getLeft();
            int y = addGameContent.getBottom();
            // The circle shrinks from the container's longer side down to zero.
            int initialRadius = Math.max(addGameContainer.getWidth(), addGameContainer.getHeight());

            Animator circularReveal = ViewAnimationUtils.createCircularReveal(addGameContent, x, y, initialRadius, 0);
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The content is set to GONE only once the circle has closed; doing it earlier
                    // would cut the animation short.
                    addGameContent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            circularReveal.start();
            addGameVisible = false;
        }
    }

    public final void toggleGameListPanel() {
        emptyLayout.setVisibility(View.GONE);
        // This mirrors toggleAddGamePanel: the add panel is closed first, and the nested call only
        // hides it.
        if (addGameVisible) {
            toggleAddGamePanel();
        }

        if (!gameListVisible) { // SHOW the panel

            int x = gameListContainer.getLeft();
            int y = gameListContainer.getBottom();
            // The radius is the diagonal of mainLayout, computed the same way as for the add
            // panel.
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());

            // create the animator for this view (the start radius is zero)
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(gameListContent, x, y, 0, finalRadius);
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    gameListContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            circularReveal.start();
            gameListVisible = true;
            // Every opening refreshes the carousel: chosen launcher apps are written to the
            // database, then all rows are read back.
            new SavedGameTask().execute();

        } else { // HIDE the panel

            // previously visible view
            int x = gameListContent.getLeft();
            int y = gameListContent.getBottom();
            int initialRadius = Math.max(gameListContainer.getWidth(), gameListContainer.getHeight());

            Animator circularReveal = ViewAnimationUtils.createCircularReveal(gameListContent, x, y, initialRadius, 0);
            circularReveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    gameListContent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            circularReveal.start();
            gameListVisible = false;
        }
    }

    // Collects the user-installed apps other than this one, or null when the system lists none
    private List<AppInfo> getAppInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        String ownPackageName = context.getPackageName();
        if (installedPackages == null || installedPackages.isEmpty()) {
            return null;
        }
        // The field is replaced on each call, so the list returned here is the object AddAppTask
        // later filters.
        availableApps = new ArrayList<>();
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo info = installedPackages.get(i);
            try {
                // This second lookup is used only for its flags. A NameNotFoundException, for
                // example from an app removed between the two calls, skips that package.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.packageName, 0);
                AppInfo appInfo = new AppInfo();
                appInfo.name = info.applicationInfo.loadLabel(packageManager).toString();
                appInfo.packageName = info.packageName;
                appInfo.icon = info.applicationInfo.loadIcon(packageManager);
                // The size is the length of the file at publicSourceDir, formatted; File.length
                // gives 0 if that file is missing.
                appInfo.size = FileSizeFormatter.format(new File(info.applicationInfo.publicSourceDir).length());
                // firstInstallTime, in milliseconds since the epoch, is stored as a decimal
                // string.
                appInfo.installDate = "" + info.firstInstallTime;
                // Only apps without FLAG_SYSTEM are kept, and never this app's own package.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !ownPackageName.equals(appInfo.packageName)) {
                    availableApps.add(appInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return availableApps;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground between them. The
     * task shows the loader, builds and filters the app list, then binds a new grid adapter.
     */
    public class AddAppTask extends AsyncTask<Object, Object, Object> {
        // Taken on the UI thread: getActivity() is null once the fragment is detached.
        Context appContext;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
            appContext = getActivity().getApplicationContext();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Can return null when the package list is empty; the loops below then throw.
            // A fresh list, handed to the shown adapter only in onPostExecute.
            List<AppInfo> apps = getAppInfo(appContext);

            // An empty preference splits to one empty string, which equals no package name.
            String packageArr = PrefsHelper.getString("APP_SELECTED_PREF", "");
            String[] packages = packageArr.split(";");
            selectedPackages.clear();
            for (String p : packages) {
                selectedPackages.add(p);
            }

            // Exclude the selected items from the list
            for (int i = 0; i < selectedPackages.size(); i++) {
                for (int i1 = 0; i1 < apps.size(); i1++) {
                    if (selectedPackages.get(i).equals(apps.get(i1).packageName)) {
                        // Step i1 back so the app that shifts into the removed slot is checked too.
                        apps.remove(i1--);
                    }
                }
            }
            return apps;
        }

        @Override
        public void onPostExecute(Object o) {
            // The UI work is skipped if the fragment lost its activity while the background step
            // ran.
            if (getActivity() != null) {
                // This is an unchecked cast of the list that doInBackground returned.
                installedApps = (List<AppInfo>) o;
                AppListAdapter appListAdapter = new AppListAdapter(installedApps);

                super.onPostExecute(o);
                // With nothing left to add, the empty layout shows the add-game message over the
                // grid.
                if (appListAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.empty_add_game));
                }
                addAppRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                addAppRecycler.setAdapter(appListAdapter);

                loadingLayout.setVisibility(View.GONE);
                // The title is shown while the add panel's list is up; SavedGameTask sets it to
                // INVISIBLE again.
                addGameTitle.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(o);
        }
    }

    /**
     * Shows the loader, writes a row for each chosen launcher app, reads every stored row back and
     * sets up the carousel with those rows.
     */
    public class SavedGameTask extends AsyncTask<Object, Object, Object> {
        // Taken on the UI thread: getActivity() is null once the fragment is detached.
        PackageManager packageManager;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
            packageManager = getActivity().getApplicationContext().getPackageManager();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Load preference app
            String selectedStr = PrefsHelper.getString("APP_SELECTED_PREF", "");
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The list holds launcher activities, so an app with several of them is visited once
            // for each.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

            for (ResolveInfo resolveInfo : list) {
                String packageName = resolveInfo.activityInfo.packageName;
                String appName = resolveInfo.loadLabel(packageManager).toString();
                // Entries with an empty package name or label are skipped.
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName)) {
                    File sourceFile = new File(resolveInfo.activityInfo.applicationInfo.publicSourceDir);
                    long fileSize = sourceFile.length();
                    String formatFileSize = FileSizeFormatter.format(fileSize);
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        // firstInstallTime is read by reflection; an app whose lookup fails is
                        // skipped, so the previous app's installTime is not stored for it.
                        Field installTimeField = PackageInfo.class.getField("firstInstallTime");
                        installTime = installTimeField.getLong(packageInfo);
                    } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String formatTime = StringUtils.concat(new StringBuilder(), installTime, "");

                    // Save data to sqlite
                    if (java.util.Arrays.asList(selectedStr.split(";")).contains(packageName)) {
                        // A writable database is opened and closed for each matching app.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("PackageName", packageName);
                        values.put("Name", appName);
                        values.put("Size", formatFileSize);
                        values.put("Date", formatTime);
                        values.put("IdMode", 0);
                        // replace inserts a row, or replaces one that conflicts on a unique
                        // constraint instead of raising an error, so saving an app again is
                        // harmless.
                        db.replace("ListAppMainSqlite", null, values);
                        db.close();
                    }
                }
            }

            // The rows are read into a fresh list; the shown list takes them on the UI thread in
            // onPostExecute.
            List<AppInfo> games = dbHelper.getAllApps();

            // A null entry throws here, before the list reaches the UI thread.
            for (int i = 0; i < games.size(); i++) {
                Objects.requireNonNull(games.get(i));
            }

            return games;
        }

        @Override
        public void onPostExecute(Object o) {
            if (getActivity() != null) {
                // The contents are replaced in place, so savedGamesAdapter, which holds this list,
                // sees the new rows.
                savedGames.clear();
                savedGames.addAll((List<AppInfo>) o);
                // The item count is read after the refill, so the empty message shows only when
                // the database has no rows.
                if (savedGamesAdapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.empty_saved_game));
                }
                gamesCarousel.setHasFixedSize(true);
                gamesCarousel.setAdapter(savedGamesAdapter);
                gamesCarousel.set3DItem(true);
                gamesCarousel.setInfinite(true);
                gamesCarousel.setAlpha(true);
                gamesCarousel.setFlat(false);

                // The layout manager is taken from the carousel itself and set back on it.
                CarouselLayoutManager carouselLayoutManager = gamesCarousel.getCarouselLayoutManager();
                gamesCarousel.setLayoutManager(carouselLayoutManager);
                gamesCarousel.getSelectedPosition();

                loadingLayout.setVisibility(View.GONE);
                // The add panel's title is hidden while the game list is shown.
                addGameTitle.setVisibility(View.INVISIBLE);
            }
            super.onPostExecute(o);
        }
    }
}
