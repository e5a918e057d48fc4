/*
 * Lets the user pick installed apps as games and shows the picked ones, using two panels in one
 * layout that open and close with circular reveal animations. createView binds the views and,
 * after the first layout, opens the saved-games panel, which runs LoadSavedGamesTask; the add
 * button opens the add panel, which runs LoadInstalledAppsTask. Both tasks rely on the
 * ';'-terminated package list stored under APP_SELECTED_PREF. The installed-apps task hides
 * packages already in it, FragmentClickListener appends newly ticked ones, and the saved-games
 * task writes matching launcher apps to the database and shows its rows. Opening one panel closes
 * the other first.
 */
package app.status;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.azoft.carousellayoutmanager.CarouselLayoutManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import animation.AnimationConfig;
import database.AppDatabaseHelper;
import format.FileSizeFormatter;
import app.gameselect.AppListAdapter;
import app.gameselect.GameListAdapter;
import app.main.SharkRunnable;
import l3.AppInfo;
import app.sequence.AnimationSequence;
import app.settings.SwitcherFragment;
import strings.StringUtils;
import prefs.PrefsHelper;
import scroll.RecyclerScrollListener;

public class AppPickerFragment extends SwitcherFragment {
   public RecyclerView addAppRecycler;
   public RelativeLayout addGameContainer;
   public LinearLayout addGameContent;
   /**
    * Set as soon as an open or close animation starts, not when it ends, so a second tap during
    * the animation reverses it.
    */
   public boolean addGameVisible = false;
   public TextView addGameTitle;
   public AppDatabaseHelper dbHelper;
   public RelativeLayout emptyLayout;
   public TextView emptyText;
   /**
    * Rows of the add-game grid, refilled in place on the UI thread; FragmentClickListener reads
    * each row's selected flag from this list.
    */
   public List<AppInfo> installedApps;
   public RecyclerView recyclerView;
   public GameListAdapter gameAdapter;
   /**
    * Created once and handed to gameAdapter in createView, so both see the same list.
    */
   public final List<AppInfo> games = new ArrayList<>();
   /**
    * Scratch value that LoadSavedGamesTask overwrites for each app in turn on its background
    * thread.
    */
   public long installTime;
   public RelativeLayout listContainer;
   public RelativeLayout listContent;
   public boolean listVisible = false;
   public RelativeLayout loadingLayout;
   public RelativeLayout mainLayout;
   /**
    * Saved package names, rebuilt from the preference by LoadInstalledAppsTask.
    */
   public final List<String> selectedPackages;
   /**
    * Replaced by a new list on each LoadInstalledAppsTask run; the task's result is this same
    * list, so removing saved packages from the result also removes them here.
    */
   public List<AppInfo> userApps;

   public AppPickerFragment() {
      this.installedApps = new ArrayList<>();
      this.userApps = new ArrayList<>();
      this.selectedPackages = new ArrayList<>();
   }

   /**
    * Opens the add-game panel if it is closed, else closes it. Opening grows a circle from the
    * container's bottom-left corner up to the main layout's diagonal, which covers the layout from
    * any corner; for example 1080 by 1920 gives (int) hypot = 2202. Opening also starts loading
    * installed apps. Closing shrinks a circle from the larger of the container's width and height
    * down to 0.
    */
   public final void toggleAddGamePanel() {
      // Hidden at the start; the load tasks show it again if their list comes back empty.
      this.emptyLayout.setVisibility(View.GONE);
      // At most one panel is open, so the other is closed first. That call finds addGameVisible
      // false, so toggleGamePanel does not call back into this method.
      if (this.listVisible) {
         this.toggleGamePanel();
      }

      int left;
      int bottom;
      Animator animator;
      if (!this.addGameVisible) {
         left = this.addGameContainer.getLeft();
         bottom = this.addGameContainer.getBottom();
         animator = ViewAnimationUtils.createCircularReveal(this.addGameContent, left, bottom, 0, (int)Math.hypot((double)this.mainLayout.getWidth(), (double)this.mainLayout.getHeight()));
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
               // The content becomes visible only when the reveal starts, so it is not shown uncut
               // before the animation draws.
               AppPickerFragment.this.addGameContent.setVisibility(View.VISIBLE);
            }
         });
         animator.start();
         this.addGameVisible = true;
         (new AppPickerFragment.LoadInstalledAppsTask()).execute();
      } else {
         left = this.addGameContent.getLeft();
         bottom = this.addGameContent.getBottom();
         int radius = Math.max(this.addGameContainer.getWidth(), this.addGameContainer.getHeight());
         animator = ViewAnimationUtils.createCircularReveal(this.addGameContent, left, bottom, radius, 0);
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               // Kept visible until the shrinking circle ends; hiding it earlier would cut the
               // close animation.
               AppPickerFragment.this.addGameContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
         });
         animator.start();
         this.addGameVisible = false;
      }

   }

   /**
    * Does the same as toggleAddGamePanel for the saved-games panel. Opening reveals listContent
    * and runs LoadSavedGamesTask; closing shrinks listContent and hides it when the animation
    * ends.
    */
   public final void toggleGamePanel() {
      this.emptyLayout.setVisibility(View.GONE);
      // While the add panel is open the list is closed, so toggleAddGamePanel does not call back
      // into this method.
      if (this.addGameVisible) {
         this.toggleAddGamePanel();
      }

      int left;
      int bottom;
      Animator animator;
      if (!this.listVisible) {
         left = this.listContainer.getLeft();
         bottom = this.listContainer.getBottom();
         animator = ViewAnimationUtils.createCircularReveal(this.listContent, left, bottom, 0, (int)Math.hypot((double)this.mainLayout.getWidth(), (double)this.mainLayout.getHeight()));
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
               AppPickerFragment.this.listContent.setVisibility(View.VISIBLE);
            }
         });
         animator.start();
         this.listVisible = true;
         (new AppPickerFragment.LoadSavedGamesTask()).execute();
      } else {
         left = this.listContent.getLeft();
         bottom = this.listContent.getBottom();
         int radius = Math.max(this.listContainer.getWidth(), this.listContainer.getHeight());
         animator = ViewAnimationUtils.createCircularReveal(this.listContent, left, bottom, radius, 0);
         animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               AppPickerFragment.this.listContent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
         });
         animator.start();
         this.listVisible = false;
      }

   }

   /**
    * Binds the views, creates the database helper and gameAdapter over games, and starts the
    * entrance sequence on mainLayout. It wires the three buttons to FragmentClickListener actions
    * 0 (add), 1 (save) and 2 (cancel).
    */
   @Override
   public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.theme_greenshark_shark_fragment_game, container, false);
      this.recyclerView = (RecyclerView)root.findViewById(R.id.game_recycler_view);
      ImageView addGameButton = (ImageView)root.findViewById(R.id.add_game_iv);
      ImageView saveGameButton = (ImageView)root.findViewById(R.id.save_game_iv);
      this.loadingLayout = (RelativeLayout)root.findViewById(R.id.rl_loading);
      this.emptyLayout = (RelativeLayout)root.findViewById(R.id.rl_empty);
      this.emptyText = (TextView)root.findViewById(R.id.empty_text);
      this.mainLayout = (RelativeLayout)root.findViewById(R.id.game_layout_main);
      this.listContainer = (RelativeLayout)root.findViewById(R.id.game_list_container);
      this.listContent = (RelativeLayout)root.findViewById(R.id.game_list_content);
      this.addGameContainer = (RelativeLayout)root.findViewById(R.id.add_game_container);
      this.addGameContent = (LinearLayout)root.findViewById(R.id.add_game_content);
      this.addAppRecycler = (RecyclerView)root.findViewById(R.id.add_app_rv);
      ImageView cancelButton = (ImageView)root.findViewById(R.id.cancel_btn);
      this.addGameTitle = (TextView)root.findViewById(R.id.add_game_text_title);
      this.dbHelper = new AppDatabaseHelper(this.getActivity());
      this.gameAdapter = new GameListAdapter(this.getActivity(), this.games);
      AnimationConfig.Builder builder = AnimationConfig.forView(this.mainLayout);
      builder.distance = 50.0F;
      builder.duration = 300;
      builder.alpha = 0.0F;
      AnimationConfig config = builder.build();
      AnimationSequence sequence = new AnimationSequence();
      sequence.add(config);
      sequence.start();
      addGameButton.setOnClickListener(new FragmentClickListener(this, 0));
      saveGameButton.setOnClickListener(new FragmentClickListener(this, 1));
      cancelButton.setOnClickListener(new FragmentClickListener(this, 2));
      // The reveal needs measured sizes, which are 0 before the first layout. So the saved-games
      // panel is opened from a listener that removes itself on its first call and therefore runs
      // once.
      root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
         @Override
         public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            view.removeOnLayoutChangeListener(this);
            AppPickerFragment.this.toggleGamePanel();
         }
      });
      return root;
   }

   /**
    * Loads the non-system apps, other than this app, that are not already saved. onPreExecute
    * shows the loading view, doInBackground builds the list off the UI thread, and onPostExecute
    * fills the two-column grid.
    */
   public class LoadInstalledAppsTask extends AsyncTask {
      // Taken on the UI thread, as the fragment may be detached by the time the background runs.
      public Context context;

      @Override
      public Object doInBackground(Object... params) {
         AppPickerFragment fragment = AppPickerFragment.this;
         PackageManager packageManager = context.getPackageManager();
         List<PackageInfo> packages = packageManager.getInstalledPackages(0);
         String ownPackage = context.getPackageName();
         List<AppInfo> result;
         // When the package list is null or empty, the result is null; the removal loop below
         // then reads null.size() when any saved entry exists.
         if (packages != null && !packages.isEmpty()) {
            fragment.userApps = new ArrayList<>();
            for(int index = 0; index < packages.size(); ++index) {
               PackageInfo packageInfo = packages.get(index);

               ApplicationInfo applicationInfo;
               try {
                  // Used only for its flags; a package removed since getInstalledPackages throws
                  // here and is skipped.
                  applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
                  continue;
               }

               AppInfo app = new AppInfo();
               app.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
               app.packageName = packageInfo.packageName;
               app.icon = packageInfo.applicationInfo.loadIcon(packageManager);
               // The size is the length in bytes of the APK file at publicSourceDir, formatted by
               // FileSizeFormatter.
               String size = FileSizeFormatter.format((new File(packageInfo.applicationInfo.publicSourceDir)).length());
               app.size = size;
               StringBuilder installTimeText = new StringBuilder();
               installTimeText.append("");
               installTimeText.append(packageInfo.firstInstallTime);
               // firstInstallTime in milliseconds, kept as its decimal string.
               app.installDate = installTimeText.toString();
               boolean isUserApp;
               // A clear FLAG_SYSTEM bit marks a user-installed app; flags with that bit set make
               // the app a system app, and it is left out.
               if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                  isUserApp = true;
               } else {
                  isUserApp = false;
               }

               // This app itself is excluded by comparing package names.
               if (isUserApp && !ownPackage.equals(app.packageName)) {
                  fragment.userApps.add(app);
               }
            }

            result = fragment.userApps;
         } else {
            result = null;
         }

         // Entries end in ';', so "a.b;c.d;" splits into a.b and c.d, because split drops trailing
         // empty strings.
         String[] savedPackages = PrefsHelper.getString("APP_SELECTED_PREF", "").split(";");

         // Refilled on every run, so a game deleted since the last open is offered again.
         fragment.selectedPackages.clear();
         for(int index = 0; index < savedPackages.length; ++index) {
            fragment.selectedPackages.add(savedPackages[index]);
         }

         // apps that are already saved are not offered again
         for(int i = 0; i < fragment.selectedPackages.size(); ++i) {
            for(int j = 0; j < result.size(); ++j) {
               // Matching uses equals, so only the saved package itself is hidden. j is stepped
               // back after removal so the shifted next item is not skipped.
               if (fragment.selectedPackages.get(i).equals(result.get(j).packageName)) {
                  result.remove(j);
                  --j;
               }
            }
         }

         return result;
      }

      @Override
      public void onPostExecute(Object result) {
         // The fragment may be detached by the time the task finishes; views are only touched
         // while an activity is attached. installedApps, which the grid shows, is refilled here
         // on the UI thread.
         if (AppPickerFragment.this.getActivity() != null) {
            AppPickerFragment.this.installedApps.clear();
            AppPickerFragment.this.installedApps.addAll((List<AppInfo>) result);
            // The adapter wraps installedApps, whose items carry the selected flags that the save
            // button reads.
            AppListAdapter adapter = new AppListAdapter(AppPickerFragment.this.installedApps);
            super.onPostExecute(result);
            // An empty grid shows the add-game empty message over it.
            if (adapter.getItemCount() == 0) {
               AppPickerFragment.this.emptyLayout.setVisibility(View.VISIBLE);
               AppPickerFragment.this.emptyText.setText(AppPickerFragment.this.getString(R.string.empty_add_game));
            }

            AppPickerFragment.this.addAppRecycler.setLayoutManager(new GridLayoutManager(AppPickerFragment.this.getActivity(), 2));
            AppPickerFragment.this.addAppRecycler.setAdapter(adapter);
            AppPickerFragment.this.loadingLayout.setVisibility(View.GONE);
            AppPickerFragment.this.addGameTitle.setVisibility(View.VISIBLE);
            // SharkRunnable action 1 is posted to the activity only when the stored theme equals
            // the default theme.
            Integer defaultTheme = PrefsHelper.defaultTheme;
            if (PrefsHelper.getInt("APP_THEME_PREF", defaultTheme) == defaultTheme) {
               SharkMainActivity activity = (SharkMainActivity) AppPickerFragment.this.getActivity();
               activity.runOnUiThread(new SharkRunnable(activity, 1));
            }
         }

         super.onPostExecute(result);
      }

      /**
       * Runs on the UI thread before doInBackground and dereferences getActivity(), so the
       * fragment must be attached when the task is executed.
       */
      @Override
      public void onPreExecute() {
         super.onPreExecute();
         AppPickerFragment.this.loadingLayout.setVisibility(View.VISIBLE);
         this.context = AppPickerFragment.this.getActivity().getApplicationContext();
      }
   }

   /**
    * Stores into table ListAppMainSqlite the launcher apps whose package is in the saved
    * selection, then loads every stored row for the carousel.
    */
   public class LoadSavedGamesTask extends AsyncTask {
      // Taken on the UI thread, as the fragment may be detached by the time the background runs.
      public PackageManager packageManager;

      @Override
      public Object doInBackground(Object... params) {
         AppPickerFragment fragment = AppPickerFragment.this;
         String selection = PrefsHelper.getString("APP_SELECTED_PREF", "");
         // Only apps with a launcher activity are considered; an app with several launcher
         // activities is visited once per activity.
         Intent intent = new Intent(Intent.ACTION_MAIN, null);
         intent.addCategory(Intent.CATEGORY_LAUNCHER);

         for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            String label = info.loadLabel(packageManager).toString();
            // Entries with an empty package name or label are skipped before any file or
            // reflection work.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(label)) {
               String size = FileSizeFormatter.format((new File(info.activityInfo.applicationInfo.publicSourceDir)).length());

               try {
                  PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                  // firstInstallTime is read via reflection; on a failure the app is skipped, so the
                  // previous app's value in the fragment field installTime is not stored for it.
                  Field field = PackageInfo.class.getField("firstInstallTime");
                  fragment.installTime = field.getLong(packageInfo);
               } catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                  e.printStackTrace();
                  continue;
               }

               String date = StringUtils.concat(new StringBuilder(), fragment.installTime, "");
               // Whole-token match against the ';'-joined selection, so a package whose name is
               // only part of a selected one is not stored.
               if ((";" + selection).contains(";" + packageName + ";")) {
                  // The writable database is opened and closed once for each matching app. replace
                  // inserts the row, or replaces an existing row it conflicts with.
                  SQLiteDatabase database = fragment.dbHelper.getWritableDatabase();
                  ContentValues values = new ContentValues();
                  values.put("PackageName", packageName);
                  values.put("Name", label);
                  values.put("Size", size);
                  values.put("Date", date);
                  values.put("IdMode", 0);
                  database.replace("ListAppMainSqlite", null, values);
                  database.close();
               }
            }
         }

         // games is the list the adapter was built on, so it is changed in place, on the UI thread
         // in onPostExecute, rather than reassigned.
         return fragment.dbHelper.getAllApps();
      }

      @Override
      public void onPostExecute(Object result) {
         if (AppPickerFragment.this.getActivity() != null) {
            AppPickerFragment.this.games.clear();
            AppPickerFragment.this.games.addAll((List<AppInfo>) result);
            // Checked after games is refilled, because the adapter counts that list.
            if (AppPickerFragment.this.gameAdapter.getItemCount() == 0) {
               AppPickerFragment.this.emptyLayout.setVisibility(View.VISIBLE);
               AppPickerFragment.this.emptyText.setText(AppPickerFragment.this.getString(R.string.empty_saved_game));
            }

            // A new horizontal carousel with a zoom post-layout listener is set on every run.
            CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
            layoutManager.postLayoutListener = new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener();
            layoutManager.requestLayout();
            AppPickerFragment.this.recyclerView.setLayoutManager(layoutManager);
            AppPickerFragment.this.recyclerView.setHasFixedSize(true);
            AppPickerFragment.this.recyclerView.setAdapter(AppPickerFragment.this.gameAdapter);
            // Earlier scroll listeners are removed first, so reopening the panel does not stack
            // RecyclerScrollListener instances.
            AppPickerFragment.this.recyclerView.clearOnScrollListeners();
            AppPickerFragment.this.recyclerView.addOnScrollListener(new RecyclerScrollListener());
            AppPickerFragment.this.loadingLayout.setVisibility(View.GONE);
            // The add-game title is hidden (INVISIBLE keeps its space) while the saved list is shown.
            AppPickerFragment.this.addGameTitle.setVisibility(View.INVISIBLE);
         }

         super.onPostExecute(result);
      }

      @Override
      public void onPreExecute() {
         super.onPreExecute();
         // The loading view stays until onPostExecute hides it, and that happens only while an
         // activity is attached.
         AppPickerFragment.this.loadingLayout.setVisibility(View.VISIBLE);
         this.packageManager = AppPickerFragment.this.getActivity().getApplicationContext().getPackageManager();
      }
   }
}
