/*
 * Exercises the nickname maker end to end under Robolectric. It covers NMUnicodeActivity's pager
 * of Search, Blocks and Favourites tabs, and the key and code-point controls that edit the
 * nickname text. It also covers drag-to-reorder and swipe-to-remove in the favourites list, the
 * tab-order screen, and the file chooser for plain and zipped files. Search history, favourites,
 * tab order and theme all go through the default SharedPreferences.
 * NMUnicodeActivity.unicodeVersion is static, so the search test resets it. Most steps idle the
 * main looper so pages, dialogs and filters settle before the next check.
 */
package com.fentavio.greenshark.nicknamemaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import app.filechooser.ChooserSpinner;
import app.filechooser.CompletionAdapter;
import app.filechooser.FileBrowserDialog;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NicknameMakerTest {

    private static void idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static NMUnicodeActivity start() {
        NMUnicodeActivity a = Robolectric.buildActivity(NMUnicodeActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Down time and event time are the same instant; the event is recycled after dispatch because
     * MotionEvent.obtain hands out pooled instances.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags row from by its handle (at the right edge) to row to; dx moves the finger sideways too. */
    private static void drag(ListView lv, int from, int to, float dx) {
        View handle = lv.getChildAt(from).findViewById(R.id.HANDLE_ID);
        // The finger goes down at the handle's horizontal centre, half a handle height below the
        // source row's top. It lifts 5 px below the target row's top, shifted by dx. Only DOWN and
        // UP are sent, with no MOVE between them, so the list must take the drop row from the UP
        // position alone.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(lv, MotionEvent.ACTION_DOWN, x, lv.getChildAt(from).getTop() + handle.getHeight() / 2f);
        touch(lv, MotionEvent.ACTION_UP, x + dx, lv.getChildAt(to).getTop() + 5);
    }

    @Test
    public void menuEntryFourOpensTheMakerWithItsTabs() {
        SharkMainActivity main = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        main.findViewById(R.id.ll_menu_button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.nick_maker).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NMUnicodeActivity.class.getName(), intent.getComponent().getClassName());
        NMUnicodeActivity a = Robolectric.buildActivity(NMUnicodeActivity.class, intent).setup().get();
        idle();
        // Without a stored tab order the three pages come in this order.
        assertEquals(3, a.pager.getAdapter().getCount());
        assertEquals("Search", a.pagerEditor.getPageTitle(0));
        assertEquals("Blocks", a.pagerEditor.getPageTitle(1));
        assertEquals("Favourites", a.pagerEditor.getPageTitle(2));
    }

    @Test
    public void searchingByNameFillsTheListAndTheHistory() {
        NMUnicodeActivity a = start();
        AutoCompleteTextView input = a.findViewById(R.id.nm_search_input);
        // Searching drops the trailing "!" from the query, as the next assert checks, and the
        // words are saved to the "comp" preference separated by a newline.
        input.setText("black star!");
        a.findViewById(R.id.nm_search_go).performClick();
        assertEquals("black star", input.getText().toString());
        ListView list = a.findViewById(R.id.nm_search_list);
        assertTrue(list.getAdapter().getCount() > 0);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(list.getAdapter().getItemId(i));
        // Result rows are matched by item id, not by their label.
        assertTrue(ids.contains(0x2605L));
        assertEquals("black\nstar", PreferenceManager.getDefaultSharedPreferences(a).getString("comp", null));
        CompletionAdapter history = a.search.adapter;
        // The history adapter completes the last partial word from saved words: "white st" yields
        // the single suggestion "white star ", with a trailing space ready for the next word.
        history.getFilter().filter("white st");
        idle();
        assertEquals(1, history.getCount());
        assertEquals("white star ", history.getItem(0));
        ChooserSpinner versions = a.findViewById(R.id.nm_search_version);
        versions.performClick();
        // Picking the third entry of the version spinner sets the static unicodeVersion to 8 and
        // closes the popup.
        versions.popup.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(8, NMUnicodeActivity.unicodeVersion);
        assertFalse(versions.popup.isShowing());
        input.setText("floor laughing");
        a.findViewById(R.id.nm_search_go).performClick();
        // With version 8 the query returns no rows; setting the static version back to 0 brings a
        // hit for the same query and keeps 8 from carrying into later tests.
        assertEquals(0, list.getAdapter().getCount());
        NMUnicodeActivity.unicodeVersion = 0;
        a.findViewById(R.id.nm_search_go).performClick();
        assertEquals(0x1F923L, list.getAdapter().getItemId(0));
        a.findViewById(R.id.nm_search_clear).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void pickingAndTypingCharactersBuildsTheNickname() {
        NMUnicodeActivity a = start();
        a.pager.setCurrentItem(1);
        idle();
        // The block button opens a list dialog of block names, and "ARROWS" is clicked by looking
        // up its index, so the order of blocks does not matter.
        a.findViewById(R.id.nm_block_button).performClick();
        AlertDialog blocks = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(blocks).clickOnItem(Arrays.asList(shadowOf(blocks).getItems()).indexOf("ARROWS"));
        idle();
        ListView list = a.findViewById(R.id.nm_block_list);
        // Clicking the first row of the chosen block appends its character to the nickname text.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        a.findViewById(R.id.nm_key_star).performClick();
        a.findViewById(R.id.nm_key_line).performClick();
        // Star, then line, then back leaves only the arrow and the star, so back removes what line
        // appended.
        a.findViewById(R.id.nm_key_back).performClick();
        EditText text = a.findViewById(R.id.nm_text);
        assertEquals("←★", text.getText().toString());
        a.findViewById(R.id.nm_code).performClick();
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(code).getView()).setText("1F600");
        // The dialog takes a hex code point; 1F600 is above U+FFFF, so it is appended as two
        // UTF-16 chars, the surrogate pair in the expected string.
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("←★\uD83D\uDE00", text.getText().toString());
    }

    @Test
    public void favouritesAreAddedReorderedRemovedAndKept() {
        ActivityController<NMUnicodeActivity> c = Robolectric.buildActivity(NMUnicodeActivity.class).setup();
        NMUnicodeActivity a = c.get();
        a.pager.setCurrentItem(1);
        idle();
        ListView blocks = a.findViewById(R.id.nm_block_list);
        // A long click on a block row adds that character to favourites; the first four rows are
        // added in row order.
        for (int i = 0; i < 4; i++) blocks.getOnItemLongClickListener().onItemLongClick(blocks, blocks.getChildAt(i), i, blocks.getAdapter().getItemId(i));
        a.pager.setCurrentItem(2);
        idle();
        ListView fav = (ListView) a.favorites.listView;
        assertEquals(4, fav.getCount());
        // Dragging row 0 onto row 2 moves the first favourite into third place, [0x20, 0x21, 0x22,
        // 0x23] becoming [0x21, 0x22, 0x20, 0x23].
        drag(fav, 0, 2, 0);
        assertEquals(Arrays.asList(0x21, 0x22, 0x20, 0x23), a.favorites.favorites);
        // Dropping on the same row after moving 80% of the list width sideways removes that row,
        // here 0x22 at index 1, leaving three items.
        drag(fav, 1, 1, fav.getWidth() * 0.8f);
        idle();
        assertEquals(Arrays.asList(0x21, 0x20, 0x23), a.favorites.items);
        // Pausing writes the remaining favourites to the "fav" preference, and a fresh activity
        // reads them back as three entries.
        c.pause();
        assertEquals("! #", PreferenceManager.getDefaultSharedPreferences(a).getString("fav", null));
        assertEquals(3, start().favorites.getCount());
    }

    @Test
    public void tabOrderScreenReordersTheTabs() {
        // The theme preference holds a style resource id as a string; the next assert fails if
        // that number no longer equals R.style.Theme_Light.
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putString("theme", "2131492984").commit();
        assertEquals(2131492984, R.style.Theme_Light);
        NMTabsActivity t = Robolectric.buildActivity(NMTabsActivity.class).setup().get();
        idle();
        // NMTabsActivity puts its ListView directly as the first child of the content view.
        ListView lv = (ListView) ((android.view.ViewGroup) t.findViewById(android.R.id.content)).getChildAt(0);
        // Tab indices start as Search 0, Blocks 1, Favourites 2. Moving row 0 to row 2 gives 1, 2,
        // 0, stored as "120", so a new NMUnicodeActivity shows Blocks first and Search last.
        drag(lv, 0, 2, 0);
        assertEquals("120", PreferenceManager.getDefaultSharedPreferences(t).getString("tabs", null));
        NMUnicodeActivity a = start();
        assertEquals("Blocks", a.pagerEditor.getPageTitle(0));
        assertEquals("Search", a.pagerEditor.getPageTitle(2));
    }

    @Test
    public void fileChooserPicksAFileFromStorageOrFromAZip() throws Exception {
        NMUnicodeActivity a = start();
        File dir = new File(Environment.getExternalStorageDirectory(), "nick");
        dir.mkdirs();
        Files.write(new File(dir, "a.txt").toPath(), "plain".getBytes());
        File zip = new File(dir, "z.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("in/b.txt"));
            out.write("zipped".getBytes());
        }
        String[] picked = new String[1];
        FileBrowserDialog.PathCallback callback = new FileBrowserDialog.PathCallback() {
            public void onCancelled() { picked[0] = "cancelled"; }
            public void onPathSelected(String path) { picked[0] = path; }
        };
        // -1 equals DialogInterface.BUTTON_POSITIVE, so this call opens the file list for the
        // folder, whose first item is "../" for the parent.
        new FileBrowserDialog(a, callback, dir.getCanonicalPath() + "/").onClick(null, -1);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(list).getItems());
        assertEquals("../", items.get(0));
        // Picking a plain file reports its canonical path through onPathSelected.
        shadowOf(list).clickOnItem(items.indexOf("a.txt"));
        assertEquals(new File(dir, "a.txt").getCanonicalPath(), picked[0]);
        new FileBrowserDialog(a, callback, dir.getCanonicalPath() + "/").onClick(null, -1);
        // Indices from the first listing are reused because the folder has not changed; opening a
        // zip lists its entries under a "../" item instead of reporting a path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("z.zip"));
        AlertDialog inZip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("../", "in/b.txt"), Arrays.asList(shadowOf(inZip).getItems()));
        shadowOf(inZip).clickOnItem(1);
        // Picking an entry inside the zip extracts it under the app's files directory and reports
        // that copy's path, whose bytes match the entry.
        assertTrue(picked[0].startsWith(a.getFilesDir().getCanonicalPath()));
        assertEquals("zipped", new String(Files.readAllBytes(new File(picked[0]).toPath())));
        new FileBrowserDialog(a, callback, dir.getCanonicalPath() + "/").onClick(null, -1);
        zip.delete();
        // The zip is deleted after its folder was listed, so clicking it ends in onCancelled
        // instead of a zip listing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(items.indexOf("z.zip"));
        assertEquals("cancelled", picked[0]);
    }
}
