/*
 * Shows a tabbed ViewPager for the file category named in the launching intent, then hides the
 * system bars. onCreate reads the "category" and "pathname" extras, maps the category to a label
 * and a pair of path constants, and wires the resulting CategoryPagerAdapter into the TabLayout.
 * Every delayed UI task goes through one Handler: onPostCreate schedules hideBarsRunnable after
 * 100 ms, and enterImmersiveMode hides the action bar and applies the immersive system-UI flags
 * after 300 ms.
 */
package com.fentavio.greenshark.whatappCleaner.tabs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fentavio.greenshark.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import o3.PathConstants;
import app.cleaner.ui2.CategoryPagerAdapter;
import app.cleaner.ui2.TabLayoutTask;

public class TabLayoutActivity extends AppCompatActivity {
    public static final int INITIAL_TAB = 0;
    /**
     * Created with the activity on the main thread, so every task posted here runs on the UI
     * thread and can be cancelled with removeCallbacks.
     */
    public final android.os.Handler handler = new android.os.Handler();
    /**
     * Both tasks are TabLayoutTask instances that differ only in the int passed with this
     * activity; what each does is defined in TabLayoutTask.
     */
    public final Runnable showActionBarRunnable = new TabLayoutTask(this, 0);
    public final Runnable hideBarsRunnable = new TabLayoutTask(this, 1);
    /**
     * FULLSCREEN and HIDE_NAVIGATION hide the status and navigation bars, and IMMERSIVE_STICKY
     * lets a swipe show them only briefly. LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the
     * content layout from resizing when the bars come and go.
     */
    public final Runnable immersiveModeRunnable = new Runnable() {
        @Override
        public void run() {
            // decorView must already be assigned when this runs; onCreate sets it before
            // enterImmersiveMode schedules this task.
            decorView.setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    android.view.View.SYSTEM_UI_FLAG_FULLSCREEN |
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    /**
     * Assigned in onCreate from the window and null before that.
     */
    public View decorView;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing any pending copy before posting leaves at most one queued hide task.
        handler.removeCallbacks(hideBarsRunnable);
        handler.postDelayed(hideBarsRunnable, 100);
    }

    public void enterImmersiveMode() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Cancels a pending show-action-bar task so it cannot bring back the bar hidden above.
        handler.removeCallbacks(showActionBarRunnable);
        // immersiveModeRunnable is not removed first, so each call queues another run that sets
        // the same flags.
        handler.postDelayed(immersiveModeRunnable, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wc_tab);

        decorView = getWindow().getDecorView();

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);

        // Either extra may be absent; category is required below, while pathName is only used by
        // the fallback adapter.
        String category = getIntent().getStringExtra("category");
        String pathName = getIntent().getStringExtra("pathname");

        SharedPreferences sharedPreferences = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A missing "category" extra fails here with NullPointerException, before the string
        // switch.
        Objects.requireNonNull(category);
        // Map the category to its tab set; unknown categories fall back to the given path
        int position;
        // Matching is case-sensitive, so "Status" and "status" pick different path pairs, and
        // "Image" falls through to -1.
        switch (category) {
            case "Status":
                position = 0;
                break;
            case "status":
                position = 1;
                break;
            case "gif":
                position = 2;
                break;
            case "audio":
                position = 3;
                break;
            case "image":
                position = 4;
                break;
            case "video":
                position = 5;
                break;
            case "document":
                position = 6;
                break;
            case "wallpaper":
                position = 7;
                break;
            default:
                position = -1;
                break;
        }

        CategoryPagerAdapter adapter;
        switch (position) {
            case 0:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"Status", PathConstants.statusTabPath, PathConstants.statusTabSecondaryPath, this);
                break;
            case 1:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"status", PathConstants.statusPath, PathConstants.statusSecondaryPath, this);
                break;
            case 2:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"gif", PathConstants.gifPath, PathConstants.gifSecondaryPath, this);
                break;
            case 3:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"audio", PathConstants.audioPath, PathConstants.audioSecondaryPath, this);
                break;
            case 4:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"image", PathConstants.imagePath, PathConstants.imageSecondaryPath, this);
                break;
            case 5:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"video", PathConstants.videoPath, PathConstants.videoSecondaryPath, this);
                break;
            case 6:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"document", PathConstants.documentPath, PathConstants.documentSecondaryPath, this);
                break;
            case 7:
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"wallpaper", PathConstants.wallpaperPath, PathConstants.wallpaperSecondaryPath, this);
                break;
            default:
                // For an unknown category, pathName serves as both the primary and the secondary
                // path under the label "nondefault". A null pathName is passed on unchanged.
                adapter = new CategoryPagerAdapter(getSupportFragmentManager(),"nondefault", pathName, pathName, this);
                break;
        }

        viewPager.setAdapter(adapter);
        // The TabLayout builds its tabs from the adapter's pages and stays in sync with swipes.
        tabLayout.setupWithViewPager(viewPager);

        // Runs last, after decorView was assigned above, so the delayed flag task can use it.
        enterImmersiveMode();
    }
}
