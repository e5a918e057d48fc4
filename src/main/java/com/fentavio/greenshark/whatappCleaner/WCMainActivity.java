/*
 * Shows the chat-media categories with the file count and size of each. onCreate loads an
 * interstitial only when no purchase is recorded. onResume re-reads the folder paths and rebuilds
 * every row each time the screen comes back, so files deleted in the tabs drop out of the totals.
 * CATEGORIES, LABELS and the paths table in onResume are parallel arrays indexed by the same n, so
 * all three must keep the same length and order.
 */
package com.fentavio.greenshark.whatappCleaner;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.whatappCleaner.tabs.TabLayoutActivity;

import java.io.File;

import o3.PathConstants;
import prefs.PrefsHelper;

/**
 * The chat-media cleaner's main screen (menu entry 2): one row per media category with the count
 * and size of its received and sent files; a row opens the category's tabs in TabLayoutActivity.
 */
public class WCMainActivity extends AppCompatActivity {
    /**
     * Stays null when a purchase is recorded; the row click handler checks for that.
     */
    public MaxInterstitialAd interstitialAd;
    public int retryAttempt;
    public ViewGroup categoryList;

    /** Category names as TabLayoutActivity reads them, with their labels. */
    public static final String[] CATEGORIES = {"Status", "image", "video", "audio", "document", "gif", "wallpaper", "nondefault"};
    /**
     * LABELS[n] labels CATEGORIES[n]; "nondefault" is shown under the voice label.
     */
    public static final int[] LABELS = {R.string.wc_cat_status, R.string.wc_cat_image, R.string.wc_cat_video,
            R.string.wc_cat_audio, R.string.wc_cat_document, R.string.wc_cat_gif, R.string.wc_cat_wallpaper,
            R.string.wc_cat_voice};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wc_main);
        categoryList = findViewById(R.id.category_list);
        PrefsHelper.init(this);
        if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false)) {
            interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
            interstitialAd.setListener(new AdRetryListener(this));
            interstitialAd.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, before any path below is read.
        PathConstants.init();
        // The voice row has a single folder, while every other row has a main and a secondary
        // folder. The counting loop walks whatever paths a row holds.
        String[][] paths = {
                {PathConstants.statusTabPath, PathConstants.statusTabSecondaryPath},
                {PathConstants.imagePath, PathConstants.imageSecondaryPath},
                {PathConstants.videoPath, PathConstants.videoSecondaryPath},
                {PathConstants.audioPath, PathConstants.audioSecondaryPath},
                {PathConstants.documentPath, PathConstants.documentSecondaryPath},
                {PathConstants.gifPath, PathConstants.gifSecondaryPath},
                {PathConstants.wallpaperPath, PathConstants.wallpaperSecondaryPath},
                {PathConstants.voicePath}};
        // The rows are rebuilt rather than updated, so the old ones are removed first; otherwise
        // each resume would add a second set.
        categoryList.removeAllViews();
        for (int n = 0; n < CATEGORIES.length; n++) {
            View row = getLayoutInflater().inflate(R.layout.wc_category_row, categoryList, false);
            int count = 0;
            long size = 0;
            // Only the direct files of each folder count, and names starting with "." are skipped.
            // A missing or unreadable folder gives null and adds 0. Example: image files of 1, 2
            // and 3 KB and an empty secondary folder give a count of 3 and a size of 6144 bytes.
            for (String path : paths[n]) {
                File[] files = new File(path).listFiles();
                if (files == null) continue;
                for (File file : files) {
                    if (file.isFile() && !file.getName().startsWith(".")) {
                        count++;
                        size += file.length();
                    }
                }
            }
            ((TextView) row.findViewById(R.id.category_name)).setText(LABELS[n]);
            ((TextView) row.findViewById(R.id.category_info)).setText(
                    getString(R.string.wc_files_info, count, Formatter.formatShortFileSize(this, size)));
            // These final copies are what each row's listener captures, one pair per row.
            final String category = CATEGORIES[n];
            // Only the main folder is passed to the tabs. The secondary folder is counted in the
            // row but not handed on here.
            final String pathName = paths[n][0];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is shown only if it has loaded. The tabs open either way.
                    if (interstitialAd != null && interstitialAd.isReady()) interstitialAd.showAd();
                    startActivity(new Intent(WCMainActivity.this, TabLayoutActivity.class)
                            .putExtra("category", category).putExtra("pathname", pathName));
                }
            });
            categoryList.addView(row);
        }
    }
}
