package com.fentavio.greenshark.cachecleaner.controllers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;

import app.cleaner.ui.AddViewRunnable;
import app.cleaner.ui.DialogClickHandler;
import app.cleaner.ui.DismissListener;
import app.cleaner.ui.HideOnAnimationEndListener;
import app.cleaner.ui.MainActionRunnable;
import app.cleaner.ui.ResultUpdateRunnable;
import app.cleaner.ui.ShowPathRunnable;
import app.cleaner.ui.StatusUpdateRunnable;
import tasks.TaskState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The cache cleaner's main screen: Analyze lists the cache and junk files on external storage and
 * the size found; Clean (after its confirmation) deletes them and shows the size freed. Paths on
 * the whitelist (WhitelistActivity) are skipped. Scans run on a worker thread and post their steps
 * to the UI thread.
 */
public class MainActivity extends AppCompatActivity {
    public LinearLayout logLayout;
    public TextView pathText;
    public ProgressBar progressBar;
    public ScrollView logScroll;
    public TextView statusText;
    public TextView progressText;
    public View infoPanel;
    public View fadeView;
    /** The app's default preferences; the whitelist is kept under "whitelist". */
    public static SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the access check, so the shared prefs are filled even when this screen hands
        // over to the prompt.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!hasStorageAccess()) {
            startActivity(new Intent(this, PromptActivity.class));
            // The return skips all view setup for a screen that is already finishing.
            finish();
            return;
        }
        setContentView(R.layout.cachecleaner_activity_main);
        setTitle(R.string.cleaner_title);
        logLayout = findViewById(R.id.logLayout);
        pathText = findViewById(R.id.pathText);
        progressBar = findViewById(R.id.progressBar);
        logScroll = findViewById(R.id.logScroll);
        statusText = findViewById(R.id.statusText);
        progressText = findViewById(R.id.progressText);
        infoPanel = findViewById(R.id.infoPanel);
        fadeView = findViewById(R.id.fadeView);
        // Each press starts a new thread; the scan posts its UI changes back with runOnUiThread.
        findViewById(R.id.analyzeBtn).setOnClickListener(v -> new Thread(new MainActionRunnable(this, 0)).start());
        findViewById(R.id.cleanBtn).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.cleaner_clean)
                .setMessage(R.string.cleaner_clean_confirm)
                .setPositiveButton(R.string.cleaner_clean, new DialogClickHandler(this, 0))
                .setNegativeButton(R.string.cancel, DismissListener.instanceZero)
                .show());
        findViewById(R.id.whitelistBtn).setOnClickListener(v -> startActivity(new Intent(this, WhitelistActivity.class)));
        // The black overlay fades out once the screen is shown, then leaves the layout.
        fadeView.animate().alpha(0f).setDuration(400).setListener(new HideOnAnimationEndListener(this));
        new MainActionRunnable(this, 1).run();
        new MainActionRunnable(this, 8).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The whitelist may have changed on its screen.
        new MainActionRunnable(this, 2).run();
    }

    private boolean hasStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The "all files access" app-op, as Environment.isExternalStorageManager() reads it.
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            return appOps.unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationInfo().uid,
                    getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        // Before Android 11 the runtime write permission is what grants access to shared external
        // storage.
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Reloads the whitelist from the preferences. */
    public void refresh() {
        // Copied because the set from getStringSet must not be changed, and sorting needs a list.
        // It is empty when nothing is stored.
        ArrayList<String> list = new ArrayList<>(prefs.getStringSet("whitelist", new HashSet<>()));
        Collections.sort(list);
        WhitelistActivity.whitelist = list;
    }

    /** For example 512 gives "512 B" and 1536 gives "1.50 KB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // The loop stops at TB, so 1024^5 bytes gives "1024.00 TB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // The default locale sets the decimal separator, which may give "1,50 KB".
        return String.format(Locale.getDefault(), "%.2f", size) + " " + units[unit];
    }

    /**
     * Finds the cache and junk files under external storage, lists each one in the log and shows
     * the size found; with delete, deletes them and shows the size freed. Runs on a worker thread.
     */
    public void scan(boolean delete) {
        TaskState.running = true;
        runOnUiThread(new MainActionRunnable(this, 6));
        runOnUiThread(new MainActionRunnable(this, 9));
        runOnUiThread(new StatusUpdateRunnable(this, delete, 0));
        File root = Environment.getExternalStorageDirectory();
        List<File> junk = new ArrayList<>();
        collect(root, root, false, junk);
        int count = junk.size();
        // Posted before any progress update, and at least 1, so the percentage below never divides
        // by zero. With no junk the bar stays empty.
        runOnUiThread(() -> progressBar.setMax(Math.max(count, 1)));
        long total = 0;
        for (int i = 0; i < count; i++) {
            File file = junk.get(i);
            // A folder counts nothing (file.length() gives its block size).
            long length = file.isDirectory() ? 0 : file.length();
            // The length is read before the delete, which would make it 0. A file that fails to
            // delete is neither counted nor listed, so the total is only what was freed.
            if (delete && !file.delete()) {
                continue;
            }
            total += length;
            runOnUiThread(new ShowPathRunnable(this, file));
            TextView line = new TextView(this);
            line.setText(file.getAbsolutePath() + "  " + formatSize(length));
            runOnUiThread(new AddViewRunnable(this, line, 0));
            // A final copy of i + 1 for the lambda; 3 of 8 done gives 37% in integer maths.
            int done = i + 1;
            runOnUiThread(() -> {
                progressBar.setProgress(done);
                progressText.setText(done * 100 / progressBar.getMax() + "%");
            });
            runOnUiThread(new MainActionRunnable(this, 3));
        }
        runOnUiThread(new ResultUpdateRunnable(this, delete, total));
        TaskState.running = false;
        runOnUiThread(new MainActionRunnable(this, 8));
    }

    /**
     * Adds to junk the files below dir that are junk: everything in an app cache folder
     * (Android/data/PACKAGE/cache) or a thumbnails folder, .tmp and .log files, and empty folders.
     * Whitelisted paths and everything below them are skipped. Folders come after their contents,
     * so a clean deletes a folder once it is empty.
     */
    private void collect(File root, File dir, boolean inJunkDir, List<File> junk) {
        File[] children = dir.listFiles();
        // Null for an unreadable folder or a non-folder, which is then skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Checked before recursing, so a whitelisted folder's whole subtree is never listed.
            if (isWhitelisted(root, child)) {
                continue;
            }
            // Locale.ROOT keeps the device language from changing how the name is lowercased.
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                // A cache or thumbnails folder itself stays; only what it holds is junk.
                boolean junkRoot = !inJunkDir && (name.equals("thumbnails") || name.equals(".thumbnails")
                        || name.equals("cache") && isAppDataFolder(root, child.getParentFile()));
                collect(root, child, inJunkDir || junkRoot, junk);
                String[] left = child.list();
                // Outside a junk folder only an already empty folder is added; one holding only
                // .tmp files stays. In Android/data/PACKAGE/cache/a/b.txt, b.txt and then a are
                // added, and cache is kept.
                if (!junkRoot && (left != null && left.length == 0 || inJunkDir && countedAll(child, junk))) {
                    junk.add(child);
                }
            } else if (inJunkDir || name.endsWith(".tmp") || name.endsWith(".log")) {
                junk.add(child);
            }
        }
    }

    /** Whether every entry of dir is already in junk, so dir is empty once they are deleted. */
    private static boolean countedAll(File dir, List<File> junk) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            // File equality compares paths, and both lists come from listFiles of the same
            // parents.
            if (!junk.contains(child)) {
                return false;
            }
        }
        return true;
    }

    /** Whether dir is Android/data/PACKAGE under root. */
    private static boolean isAppDataFolder(File root, File dir) {
        // dir is null when the folder sits directly at the file system top.
        File data = dir == null ? null : dir.getParentFile();
        File android = data == null ? null : data.getParentFile();
        // The names match case-sensitively, unlike the lowercased "cache".
        return android != null && data.getName().equals("data") && android.getName().equals("Android")
                && root.equals(android.getParentFile());
    }

    /** A whitelist entry is an absolute path or one relative to external storage. */
    private static boolean isWhitelisted(File root, File file) {
        String path = file.getAbsolutePath();
        for (String entry : WhitelistActivity.whitelist) {
            // A relative entry resolves against external storage: "Download" becomes
            // ROOT/Download.
            String kept = entry.startsWith("/") ? new File(entry).getAbsolutePath() : new File(root, entry).getAbsolutePath();
            // The separator stops an entry from covering a sibling that only starts with it, so
            // "Down" does not cover "Download".
            if (path.equals(kept) || path.startsWith(kept.endsWith("/") ? kept : kept + "/")) {
                return true;
            }
        }
        return false;
    }
}
