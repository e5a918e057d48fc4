/*
 * Shows two panels that open and close by circular reveal: a carousel of saved games and a
 * two-column grid for picking more apps. Opening the list panel writes each launcher app named in
 * the semicolon-separated APP_SELECTED_PREF value into the ListAppMainSqlite table, then fills the
 * carousel from every stored row. Opening the add panel lists user-installed non-system apps other
 * than this one, minus those already stored in the preference; saving appends the checked packages
 * and reopens the list panel, which syncs them. The toggles keep at most one panel open, and the
 * list panel first opens after the first layout.
 */
package app.gameselect2;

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

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import animation.AnimationConfig;
import app.sequence.AnimationSequence;
import app.gameselect.AppListAdapter;
import app.gameselect.GameListAdapter;
import app.settings.SwitcherFragment;
import database.AppDatabaseHelper;
import format.FileSizeFormatter;
import l3.AppInfo;
import prefs.PrefsHelper;
import scroll.RecyclerScrollListener;
import strings.StringUtils;
import text.StringJoiner;
import toast.ToastUtil;

public class GameListFragment extends SwitcherFragment implements View.OnClickListener {
    public RecyclerView gameList;
    /**
     * Backing list shared with savedGameAdapter; it is cleared and refilled in place so the
     * adapter sees each reload.
     */
    public final List<AppInfo> savedGames = new ArrayList<>();
    public GameListAdapter savedGameAdapter;
    public RelativeLayout loadingLayout;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public RelativeLayout listContainer;
    public RelativeLayout mainLayout;
    public RelativeLayout addGameContainer;
    public LinearLayout listContent;
    public boolean listVisible = false;
    public LinearLayout addGameContent;
    public boolean addPanelVisible = false;
    public RecyclerView addAppRecycler;

    /**
     * Replaced by each LoadAppsTask run and read by the save button to find checked apps.
     */
    public List<AppInfo> installedApps = new ArrayList<>();
    public List<AppInfo> appCandidates = new ArrayList<>();
    public AppDatabaseHelper dbHelper;
    /**
     * Written from the background thread once per launcher app, holding the install time of the
     * app being processed.
     */
    public long firstInstallTime;
    /**
     * Refilled on each add-panel load from the stored preference; entries are compared against
     * installedApps to drop apps already saved.
     */
    public final List<String> selectedPackages = new ArrayList<>();
    public TextView addGameTitle;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.theme_greenshark_mystic_fragment_game, container, false);

        gameList = rootView.findViewById(R.id.game_recycler_view);
        ImageView addGame = rootView.findViewById(R.id.add_game_iv);
        ImageView saveGame = rootView.findViewById(R.id.save_game_iv);
        loadingLayout = rootView.findViewById(R.id.rl_loading);
        emptyLayout = rootView.findViewById(R.id.rl_empty);
        emptyText = rootView.findViewById(R.id.empty_text);
        mainLayout = rootView.findViewById(R.id.game_layout_main);
        listContainer = rootView.findViewById(R.id.game_list_container);
        listContent = rootView.findViewById(R.id.game_list_content);
        addGameContainer = rootView.findViewById(R.id.add_game_container);
        addGameContent = rootView.findViewById(R.id.add_game_content);
        addAppRecycler = rootView.findViewById(R.id.add_app_rv);
        ImageView CancelButton = rootView.findViewById(R.id.cancel_btn);
        addGameTitle = rootView.findViewById(R.id.add_game_text_title);
        dbHelper = new AppDatabaseHelper(getActivity());
        // The adapter is built over savedGames before any load, so it shows nothing until
        // LoadLauncherAppsTask refills that list.
        savedGameAdapter = new GameListAdapter(getActivity(), savedGames);
        // One entry animation is configured for mainLayout, starting from zero alpha with duration
        // 300 and distance 50, and played straight away.
        AnimationConfig.Builder animationBuilder = AnimationConfig.forView(mainLayout);
        animationBuilder.distance = 50f;
        animationBuilder.duration = 300;
        animationBuilder.alpha = 0f;
        AnimationConfig animationConfig = animationBuilder.build();
        AnimationSequence animationSequence = new AnimationSequence();
        animationSequence.add(animationConfig);
        animationSequence.start();
        addGame.setOnClickListener(this);
        saveGame.setOnClickListener(this);
        CancelButton.setOnClickListener(this);
        // Opening the list panel waits for the first layout pass so that mainLayout has real width
        // and height for the reveal radius; the listener removes itself so it runs once.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                toggleListPanel();
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_game_iv:
                toggleAddPanel();
                break;

            case R.id.cancel_btn:
                toggleListPanel();
                break;

            case R.id.save_game_iv:
                // nAppCheck counts the checked apps; the stored preference string is the starting
                // point, so earlier selections are kept.
                int nAppCheck = 0;
                String getAppSelected = PrefsHelper.getString("APP_SELECTED_PREF", "");
                // Append every checked app's package to the stored list
                for (int n = 0; n < installedApps.size(); n++) {
                    if (installedApps.get(n).selected) {
                        nAppCheck++;
                        getAppSelected = StringJoiner.join(StringUtils.builderOf(getAppSelected), installedApps.get(n).packageName, ";");
                    }
                }
                // With nothing checked a toast is shown and the preference is left as it was.
                if (nAppCheck <= 0 || nAppCheck > installedApps.size()) {
                    ToastUtil.makeToast(getActivity(), R.string.no_app_selected, Toast.LENGTH_LONG, true).show();
                    return;
                } else {
                    // Saving then calling toggleListPanel closes the add panel and opens the list,
                    // whose load writes the new selections to the database.
                    PrefsHelper.putString("APP_SELECTED_PREF", getAppSelected);
                    toggleListPanel();
                    break;
                }
        }
    }

    /**
     * Opens or closes the add-game panel; opening first closes the list panel if it is showing,
     * then starts a fresh LoadAppsTask.
     */
    public final void toggleAddPanel() {
        // The empty message is hidden on every toggle; each load task shows it again with its own
        // text if its list turns out empty.
        emptyLayout.setVisibility(View.GONE);
        Animator anim;
        if (listVisible) {
            toggleListPanel();
        }
        if (!addPanelVisible) {
            int cX = addGameContainer.getLeft();
            int cY = addGameContainer.getBottom();
            // The reveal grows from the container's left and bottom coordinates to the diagonal of
            // mainLayout; for example 1080 by 1920 gives about 2202, which reaches every corner of
            // the layout.
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());
            anim = ViewAnimationUtils.createCircularReveal(addGameContent, cX, cY, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The content is made visible only when the reveal starts, so it appears
                    // already clipped by the growing circle.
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
            anim.start();
            // The flag is set before the animation finishes, so a second tap during it runs the
            // closing branch.
            addPanelVisible = true;
            // The app grid is reloaded every time the panel opens.
            new LoadAppsTask().execute();
        } else {
            int cX = addGameContent.getLeft();
            int cY = addGameContent.getBottom();
            // The closing circle starts at the larger side of the container and shrinks to
            // nothing.
            int initialRadius = Math.max(addGameContainer.getWidth(), addGameContainer.getHeight());
            anim = ViewAnimationUtils.createCircularReveal(addGameContent, cX, cY, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding at the end keeps the content gone once the circle has shrunk.
                    addGameContent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
            addPanelVisible = false;
        }
    }

    /**
     * Mirror of toggleAddPanel for the saved-games carousel; opening starts a
     * LoadLauncherAppsTask.
     */
    public final void toggleListPanel() {
        emptyLayout.setVisibility(View.GONE);
        Animator anim;
        // Since at most one panel is open, the nested toggleAddPanel finds listVisible false and
        // only closes the add panel, so the two methods do not call each other again.
        if (addPanelVisible) {
            toggleAddPanel();
        }

        if (!listVisible) {
            int cX = listContainer.getLeft();
            int cY = listContainer.getBottom();
            int finalRadius = (int) Math.hypot(mainLayout.getWidth(), mainLayout.getHeight());
            anim = ViewAnimationUtils.createCircularReveal(listContent, cX, cY, 0, finalRadius);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listContent.setVisibility(View.VISIBLE);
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
            anim.start();
            listVisible = true;
            // Each opening re-syncs the stored selection into the database and rebuilds the
            // carousel.
            new LoadLauncherAppsTask().execute();
        } else {
            int cX = listContent.getLeft();
            int cY = listContent.getBottom();
            int initialRadius = Math.max(listContainer.getWidth(), listContainer.getHeight());
            anim = ViewAnimationUtils.createCircularReveal(listContent, cX, cY, initialRadius, 0);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listContent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
            listVisible = false;
        }
    }

    /**
     * Background load for the list panel: it returns the saved apps read from the database and
     * hands them to onPostExecute.
     */
    public class LoadLauncherAppsTask extends AsyncTask {
        /**
         * Taken when the task is created on the UI thread, so the fragment must be attached at
         * that moment; the application context is what the background work uses.
         */
        final Context appContext = getActivity().getApplicationContext();

        @Override
        public Object doInBackground(Object[] objects) {
            String getAppSelected = PrefsHelper.getString("APP_SELECTED_PREF", "");
            final PackageManager pm_save_to_db = appContext.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Only activities that answer a MAIN intent in the LAUNCHER category are checked, so a
            // stored package without a launcher entry is not written.
            List<ResolveInfo> apps = pm_save_to_db.queryIntentActivities(mainIntent, 0);
            // Store every selected launcher app in the database, then reload the saved list
            for (ResolveInfo infos : apps) {
                String packageName = infos.activityInfo.packageName;
                String labelName = infos.loadLabel(pm_save_to_db).toString();
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(labelName)) {
                    // Size is the length of the public APK file.
                    File sourceFile = new File(infos.activityInfo.applicationInfo.publicSourceDir);
                    Long size = sourceFile.length();
                    String sizeLabel = FileSizeFormatter.format(size);
                    try {
                        PackageInfo packageInfo = pm_save_to_db.getPackageInfo(packageName, 0);
                        // The install time is read through reflection; an app whose lookup fails
                        // is skipped.
                        Field packageFieldInfo = PackageInfo.class.getField("firstInstallTime");
                        firstInstallTime = packageFieldInfo.getLong(packageInfo);
                    } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                        e.printStackTrace();
                        continue;
                    }

                    // The install time in milliseconds is turned into its decimal text for the
                    // Date column.
                    String firstInstallTimeString = StringUtils.concat(new StringBuilder(), firstInstallTime, "");
                    // Whole entries are compared, so a package whose name is part of another
                    // selected name does not match.
                    if (java.util.Arrays.asList(getAppSelected.split(";")).contains(packageName)) {
                        // A writable database is opened and closed for each matching app.
                        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                        ContentValues mValues = new ContentValues();
                        mValues.put("PackageName", packageName);
                        mValues.put("Name", labelName);
                        mValues.put("Size", sizeLabel);
                        mValues.put("Date", firstInstallTimeString);
                        mValues.put("IdMode", 0);
                        // replace inserts the row, or deletes and reinserts it where the table's
                        // constraints conflict; IdMode is always 0 here.
                        sqLiteDatabase.replace("ListAppMainSqlite", null, mValues);
                        sqLiteDatabase.close();
                    }
                }
            }

            // All stored rows are returned, not only those written in this run, so earlier saved
            // apps stay in the carousel.
            List<AppInfo> loadedGames = dbHelper.getAllApps();
            return loadedGames;
        }

        @Override
        public void onPostExecute(Object o) {
            // If the fragment has detached while loading, no views are touched.
            if (getActivity() == null) {
                super.onPostExecute(o);
                return;
            }
            // The adapter wraps savedGames, so its count reflects the list just reloaded.
            savedGames.clear();
            savedGames.addAll((List<AppInfo>) o);
            // An empty result shows the empty-saved-game message over the list.
            if (savedGameAdapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.empty_saved_game));
            }

            // A new carousel layout manager with a zoom post-layout listener is built on every
            // load and set before the adapter.
            final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(0, true);
            carouselLayoutManager.postLayoutListener = new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener();
            carouselLayoutManager.requestLayout();
            gameList.setLayoutManager(carouselLayoutManager);
            gameList.setHasFixedSize(true);
            gameList.setAdapter(savedGameAdapter);

            // Old scroll listeners are cleared first, so repeated loads do not stack them.
            gameList.clearOnScrollListeners();
            gameList.addOnScrollListener(new RecyclerScrollListener());
            loadingLayout.setVisibility(View.GONE);
            // The add-game title is hidden while the list panel is showing and made visible by
            // LoadAppsTask.
            addGameTitle.setVisibility(View.INVISIBLE);
            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading view stays up until onPostExecute hides it.
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Background load for the add panel: it fills installedApps with candidate apps and returns
     * null, the grid being built from that field afterwards.
     */
    public class LoadAppsTask extends AsyncTask {
        final Context appContext = getActivity().getApplicationContext();

        @Override
        public Object doInBackground(Object[] objects) {
            Context context = appContext;
            final PackageManager pm = context.getPackageManager();

            List<PackageInfo> packs = pm.getInstalledPackages(0);
            String ownPackageName = context.getPackageName();
            List<AppInfo> apps;
            if (packs == null || packs.isEmpty()) {
                apps = null;
            } else {
                // Collect user-installed apps other than this one
                appCandidates = new ArrayList<>();
                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo p = packs.get(i);
                    try {
                        final ApplicationInfo applicationInfo;
                        // applicationInfo is looked up again only to read its flags; a package
                        // that can no longer be found is logged and skipped.
                        applicationInfo = pm.getApplicationInfo(p.packageName, 0);
                        AppInfo appInfo = new AppInfo();
                        appInfo.name = p.applicationInfo.loadLabel(pm).toString();
                        appInfo.packageName = p.packageName;
                        appInfo.icon = p.applicationInfo.loadIcon(pm);
                        File sourceFile = new File(p.applicationInfo.publicSourceDir);
                        Long size = sourceFile.length();
                        appInfo.size = FileSizeFormatter.format(size);
                        // installDate holds the install time in milliseconds as text.
                        appInfo.installDate = "" + p.firstInstallTime;
                        // Only apps without FLAG_SYSTEM and other than this package are kept,
                        // though label, icon and size are loaded for every package first.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !(ownPackageName.equals(appInfo.packageName))) {
                            appCandidates.add(appInfo);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                apps = appCandidates;
            }
            installedApps = apps;
            // Splitting "a;b;" gives ["a","b"]; the stored empty default gives [""], which equals
            // no package name, so no app is removed in that case.
            String[] appSelectedArr = PrefsHelper.getString("APP_SELECTED_PREF", "").split(";");
            selectedPackages.clear();
            for (String s : appSelectedArr) {
                selectedPackages.add(s);
            }
            // Hide apps that are already selected
            for (int k = 0; k < selectedPackages.size(); k++) {
                for (int l = 0; l < installedApps.size(); l++) {
                    if (selectedPackages.get(k).equals(installedApps.get(l).packageName)) {
                        // l is stepped back after a removal because the following app shifts into
                        // index l; for [a, b, c] with b removed, c moves to index 1 and is checked
                        // next.
                        installedApps.remove(l--);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            if (getActivity() == null) {
                super.onPostExecute(o);
                return;
            }
            // The grid adapter receives installedApps, the same list whose selected flags the save
            // button reads.
            AppListAdapter appListAdapter = new AppListAdapter(installedApps);
            super.onPostExecute(o);
            if (appListAdapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.empty_add_game));
            }
            addAppRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            addAppRecycler.setAdapter(appListAdapter);
            loadingLayout.setVisibility(View.GONE);
            // The title is shown only for the add panel.
            addGameTitle.setVisibility(View.VISIBLE);
            super.onPostExecute(o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
