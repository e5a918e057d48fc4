/*
 * Drives the cache cleaner under Robolectric through its real screens. Before each test, files()
 * puts three junk files, one text file that must survive and an empty folder on external storage.
 * Tests then open MainActivity, press analyze or clean, and read the status text, the log rows and
 * which files still exist. Button work finishes asynchronously, so await() pumps the main looper
 * until the expected status prefix shows and the clean button is enabled again. Whitelist entries
 * live in the default SharedPreferences under "whitelist", which MainActivity.prefs and the static
 * WhitelistActivity.whitelist are checked against.
 */
package com.fentavio.greenshark.cachecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.fentavio.greenshark.cachecleaner.controllers.PromptActivity;
import com.fentavio.greenshark.cachecleaner.controllers.WhitelistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import tasks.TaskState;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    /**
     * Kept as fields so assertions can check, after the activity has acted, exactly which of the
     * created paths still exist.
     */
    private File root, own, fake, tmp, keep, empty;

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Paths are relative to root, and missing parent folders are created first so nested paths
     * such as Android/data/... can be written; the file holds size zero bytes.
     */
    private File file(String path, int size) throws IOException {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * The junk adds up to 1024 + 512 + 512 = 2048 bytes, reported as "2.00 KB"; notes.txt (100
     * bytes) must survive a clean, and the Empty directory is removed by a clean as well.
     */
    @Before
    public void files() throws IOException {
        root = Environment.getExternalStorageDirectory();
        own = file("Android/data/com.fentavio.greenshark/cache/img.bin", 1024);
        fake = file("Android/data/com.fake.app/cache/data.bin", 512);
        tmp = file("Download/part.tmp", 512);
        keep = file("Download/notes.txt", 100);
        empty = new File(root, "Empty");
        empty.mkdirs();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits (bounded) until the worker has shown its result and enabled the buttons again. */
    private static String await(MainActivity a, int prefix) throws InterruptedException {
        // Only the prefix is compared because the status text continues with the computed size,
        // e.g. "Found 2.00 KB".
        String want = a.getString(prefix);
        // 400 rounds of 10 ms looper time plus a 5 ms real sleep bound the wait before the
        // AssertionError is thrown.
        for (int i = 0; i < 400; i++) {
            idle(10);
            if (a.statusText.getText().toString().startsWith(want) && a.findViewById(R.id.cleanBtn).isEnabled()) {
                return a.statusText.getText().toString();
            }
            // The real sleep gives another thread time to post its result, which the next idle
            // then runs on the main looper.
            Thread.sleep(5);
        }
        throw new AssertionError("scan did not finish: " + a.statusText.getText());
    }

    /**
     * The clean button only asks for confirmation; the idle lets that dialog show so it is the
     * latest dialog, and its positive button starts the deletion.
     */
    private static void clean(MainActivity a) {
        a.findViewById(R.id.cleanBtn).performClick();
        idle(10);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void menuEntryOneOpensTheCleaner() {
        SharkMainActivity s = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        s.findViewById(R.id.ll_menu_button).performClick();
        idle(10);
        // The cache cleaner entry sits inside the dialog opened by the menu button, so the menu
        // click and the idle must come first.
        s.menuDialog.findViewById(R.id.ll_cache_cleaner).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(a.findViewById(R.id.analyzeBtn).isEnabled());
    }

    @Test
    public void withoutAllFilesAccessThePromptOpens() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Denies the all-files-access app op for this app's uid and package, which makes
        // MainActivity finish and start PromptActivity instead.
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                .setMode("android:manage_external_storage", app.getApplicationInfo().uid, app.getPackageName(),
                        android.app.AppOpsManager.MODE_ERRORED);
        MainActivity a = start();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), next.getComponent().getClassName());
        PromptActivity p = Robolectric.buildActivity(PromptActivity.class, next).setup().get();
        assertTrue(p.findViewById(R.id.settingsBtn).hasOnClickListeners());
    }

    @Test
    public void analyzeListsJunkAndItsSizeAndKeepsTheFiles() throws Exception {
        MainActivity a = start();
        // While a task runs the buttons are disabled.
        TaskState.running = true;
        new app.cleaner.ui.MainActionRunnable(a, 6).run();
        assertFalse(a.findViewById(R.id.cleanBtn).isEnabled());
        assertFalse(a.findViewById(R.id.analyzeBtn).isEnabled());
        // TaskState.running is a static flag shared across tests, so it is cleared again here, and
        // the runnable is run once more with the flag cleared before the analyze click below.
        TaskState.running = false;
        new app.cleaner.ui.MainActionRunnable(a, 6).run();

        a.findViewById(R.id.analyzeBtn).performClick();
        assertEquals("Found 2.00 KB", await(a, R.string.found));
        // Four log rows, one for each junk entry from files(): three files and the empty folder.
        assertEquals(4, a.logLayout.getChildCount());
        assertEquals("100%", a.progressText.getText().toString());
        // Analyze only measures; every junk file and the empty folder must still be there.
        assertTrue(own.exists() && fake.exists() && tmp.exists() && empty.exists());
    }

    @Test
    public void cleanAfterConfirmationDeletesJunkAndReportsFreedSize() throws Exception {
        MainActivity a = start();
        clean(a);
        assertEquals("Freed 2.00 KB", await(a, R.string.freed));
        // Clean removes all four junk entries, including the empty folder, while the text file in
        // Download stays.
        assertFalse(own.exists() || fake.exists() || tmp.exists() || empty.exists());
        assertTrue(keep.exists());
        // Only the contents of the app's cache folder go; the folder itself must remain a
        // directory.
        assertTrue(own.getParentFile().isDirectory());
    }

    @Test
    public void whitelistedPathIsKept() throws Exception {
        // Whitelist entries are paths relative to the storage root; excluding com.fake.app keeps
        // its 512-byte file, so 2048 − 512 = 1536 bytes are freed, shown as "Freed 1.50 KB".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("whitelist", Collections.singleton("Android/data/com.fake.app")).commit();
        MainActivity a = start();
        clean(a);
        assertEquals("Freed 1.50 KB", await(a, R.string.freed));
        assertTrue(fake.exists());
        assertFalse(own.exists());
    }

    @Test
    public void whitelistScreenAddsAndRemovesThroughTheDialog() {
        MainActivity a = start();
        a.findViewById(R.id.whitelistBtn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        WhitelistActivity w = Robolectric.buildActivity(WhitelistActivity.class, next).setup().get();
        EditText input = w.findViewById(R.id.whitelistInput);
        // The add button turns the typed path into one row in listLayout and saves it in the
        // "whitelist" preference set.
        input.setText("/sdcard/Keep");
        w.findViewById(R.id.addBtn).performClick();
        assertEquals(1, w.listLayout.getChildCount());
        assertTrue(MainActivity.prefs.getStringSet("whitelist", null).contains("/sdcard/Keep"));

        Button entry = (Button) w.listLayout.getChildAt(0);
        // Tapping an entry asks before removing it: the negative button only closes the dialog and
        // the row stays.
        entry.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(d.isShowing());
        assertEquals(1, w.listLayout.getChildCount());

        entry.performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button removes the entry from the layout, from the static whitelist set and
        // from the stored preference together.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(0, w.listLayout.getChildCount());
        assertTrue(WhitelistActivity.whitelist.isEmpty());
        assertTrue(MainActivity.prefs.getStringSet("whitelist", null).isEmpty());
    }
}
