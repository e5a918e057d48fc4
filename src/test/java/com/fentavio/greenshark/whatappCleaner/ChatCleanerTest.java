/*
 * Tests the WhatsApp media cleaner under Robolectric on a small media tree. Before each test,
 * files() writes images, a sent image, a document and a status picture under WhatsApp/Media on
 * external storage, with chosen sizes and modification times, and then calls PathConstants.init(),
 * whose path fields the tests use. WCMainActivity lists categories and opens TabLayoutActivity
 * with a "category" extra. That activity holds one FileListFragment per tab, found by its "path"
 * argument. Through those fragments the tests drive sorting, selection, confirmed deletion and
 * opening files, and Glide is torn down after each test.
 */
package com.fentavio.greenshark.whatappCleaner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SharkMainActivity;
import com.fentavio.greenshark.whatappCleaner.tabs.TabLayoutActivity;
import com.fentavio.greenshark.whatappCleaner.tabs.TabLayoutActivity_test;
import com.fentavio.greenshark.whatappCleaner.tabs.WhatsAppTabFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import media.FileListFragment;
import model.MediaItem;
import o3.PathConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatCleanerTest {
    private File media;

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * The modification time is set only after the stream is closed, because writing the bytes
     * would change it; the date sort relies on these exact times.
     */
    private File make(String dir, String name, int bytes, long modified) throws IOException {
        File folder = new File(media, dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void files() throws IOException {
        // Each sort yields a different order because b.jpg is 300 bytes at 1,000,000 ms, a.jpg 200
        // at 3,000,000 and c.jpg 100 at 2,000,000; sent.jpg sits in a Sent subfolder and
        // report.pdf is 2048 bytes.
        media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        make("WhatsApp Images", "b.jpg", 300, 1_000_000L);
        make("WhatsApp Images", "a.jpg", 200, 3_000_000L);
        make("WhatsApp Images", "c.jpg", 100, 2_000_000L);
        make("WhatsApp Images/Sent", "sent.jpg", 50, 1_000_000L);
        make("WhatsApp Documents", "report.pdf", 2048, 1_000_000L);
        make(".Statuses", "s1.jpg", 10, 1_000_000L);
        PathConstants.init();
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, and tearDown releases it so the next test's
        // thumbnail loading starts fresh.
        Glide.tearDown();
    }

    /**
     * The "pathname" extra is voicePath for every category; the half-second idle lets the pages
     * load their file lists before any assertion.
     */
    private AppCompatActivity tabs(String category) {
        Intent intent = new Intent().putExtra("category", category).putExtra("pathname", PathConstants.voicePath);
        AppCompatActivity a = Robolectric.buildActivity(TabLayoutActivity.class, intent).setup().get();
        idle(500);
        return a;
    }

    /**
     * Finds the pager page by its "path" argument rather than by position, and fails the test if
     * no FileListFragment carries that path.
     */
    private static FileListFragment page(AppCompatActivity a, String path) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileListFragment && path.equals(f.getArguments().getString("path"))) return (FileListFragment) f;
        }
        throw new AssertionError("no page for " + path);
    }

    private static RecyclerView list(FileListFragment f) {
        return f.getView().findViewById(R.id.file_list);
    }

    /**
     * Joins the titles in the fragment's current item order with spaces, so an order can be
     * compared as one string such as "a.jpg b.jpg c.jpg".
     */
    private static String names(FileListFragment f) {
        StringBuilder b = new StringBuilder();
        for (MediaItem item : f.items) b.append(item.title).append(' ');
        return b.toString().trim();
    }

    @Test
    public void menuEntryOpensTheCategoriesAndACategoryOpensItsTabs() {
        SharkMainActivity main = Robolectric.buildActivity(SharkMainActivity.class).setup().get();
        main.findViewById(R.id.ll_menu_button).performClick();
        idle(10);
        main.menuDialog.findViewById(R.id.wa_cleaner).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WCMainActivity.class.getName(), next.getComponent().getClassName());

        WCMainActivity wc = Robolectric.buildActivity(WCMainActivity.class, next).setup().get();
        idle(10);
        ViewGroup rows = wc.findViewById(R.id.category_list);
        // Eight category rows; row 1 is Images, and its "4 files" count includes sent.jpg from the
        // Sent subfolder beside the three received images.
        assertEquals(8, rows.getChildCount());
        ViewGroup images = (ViewGroup) rows.getChildAt(1);
        assertEquals("Images", ((TextView) images.findViewById(R.id.category_name)).getText().toString());
        assertTrue(((TextView) images.findViewById(R.id.category_info)).getText().toString().startsWith("4 files"));
        images.performClick();
        Intent open = shadowOf(wc).getNextStartedActivity();
        assertEquals(TabLayoutActivity.class.getName(), open.getComponent().getClassName());
        // The extra is lower-case "image", the same value the tabs() helper passes.
        assertEquals("image", open.getStringExtra("category"));
    }

    @Test
    public void categoryShowsReceivedAndSentTabsAndStatusGetsTheStatusFolder() {
        AppCompatActivity a = tabs("image");
        PagerAdapter pager = ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(2, pager.getCount());
        assertEquals("Received files", pager.getPageTitle(0).toString());
        assertEquals("Sent files", pager.getPageTitle(1).toString());
        // The received page lists only the three images directly in the Images folder; the sent
        // page lists only sent.jpg.
        assertEquals(3, list(page(a, PathConstants.imagePath)).getAdapter().getItemCount());
        assertEquals("sent.jpg", names(page(a, PathConstants.imageSecondaryPath)));

        AppCompatActivity status = tabs("Status");
        FileListFragment received = page(status, PathConstants.statusTabPath);
        // "Status" is passed with a capital letter, but the page's category argument is "status",
        // and it lists the picture from the .Statuses folder.
        assertEquals("status", received.getArguments().getString("category"));
        assertEquals("s1.jpg", names(received));

        PagerAdapter voice = ((ViewPager) tabs("other").findViewById(R.id.viewpager)).getAdapter();
        // The other category has a single Voice Notes tab.
        assertEquals(1, voice.getCount());
        assertEquals("Voice Notes", voice.getPageTitle(0).toString());
    }

    @Test
    public void rowsShowThumbnailsOrDocumentsAndTapsSelect() {
        FileListFragment images = page(tabs("image"), PathConstants.imagePath);
        RecyclerView rows = list(images);
        assertEquals(3, rows.getChildCount());
        assertNotNull(rows.getChildAt(0).findViewById(R.id.image));
        // Tapping a thumbnail checks its row's check box; ticking a check box directly selects as
        // well, so two items end up selected and the delete button shows the count.
        rows.getChildAt(0).findViewById(R.id.image).performClick();
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.checkbox)).setChecked(true);
        assertEquals(2, images.selectedItems.size());
        assertEquals("Delete (2)", images.deleteButton.getText().toString());

        FileListFragment docs = page(tabs("document"), PathConstants.documentPath);
        android.view.View row = list(docs).getChildAt(0);
        // Document rows show the title, an upper-case extension and a size, the 2048-byte file
        // appearing as "2.0 kB".
        assertEquals("report.pdf", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("PDF", ((TextView) row.findViewById(R.id.extension)).getText().toString());
        assertEquals("2.0 kB", ((TextView) row.findViewById(R.id.data)).getText().toString());
    }

    @Test
    public void sortsByNameDateAndSizeEachWay() {
        FileListFragment f = page(tabs("image"), PathConstants.imagePath);
        // With the three images, name sorts ascending and then descending. Date puts the oldest
        // first (b 1,000,000, c 2,000,000, a 3,000,000) and then the newest first. Size puts the
        // smallest first (c 100, a 200, b 300) and then the largest first, because a second click
        // on the same button reverses the order.
        f.nameButton.performClick();
        assertEquals("a.jpg b.jpg c.jpg", names(f));
        // The active sort button is drawn in the accent colour.
        assertEquals(f.getResources().getColor(R.color.greenshark_colorAccent), f.nameButton.getCurrentTextColor());
        f.nameButton.performClick();
        assertEquals("c.jpg b.jpg a.jpg", names(f));
        f.dateButton.performClick();
        assertEquals("b.jpg c.jpg a.jpg", names(f));
        f.dateButton.performClick();
        assertEquals("a.jpg c.jpg b.jpg", names(f));
        f.sizeButton.performClick();
        assertEquals("c.jpg a.jpg b.jpg", names(f));
        // Choosing another sort returns the previously active button to grey.
        assertEquals(f.getResources().getColor(R.color.grey), f.dateButton.getCurrentTextColor());
        f.sizeButton.performClick();
        assertEquals("b.jpg a.jpg c.jpg", names(f));
    }

    @Test
    public void deletesSelectedFilesOnlyAfterYes() {
        FileListFragment f = page(tabs("image"), PathConstants.imagePath);
        f.deleteButton.performClick();
        // With nothing selected the delete button shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Flags are set straight on the items, then onSelectionChanged hands the list to the
        // fragment as the new selection.
        for (MediaItem item : f.items) item.selected = !item.title.equals("a.jpg");
        f.onSelectionChanged(null, f.items);
        f.deleteButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the selected files? This cannot be undone.", shadowOf(ask).getMessage().toString());
        // Answering no deletes nothing and keeps all three items listed.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(new File(PathConstants.imagePath, "b.jpg").exists());
        assertEquals(3, f.items.size());

        f.deleteButton.performClick();
        // Answering yes deletes only the selected b.jpg and c.jpg, drops them from the list, shows
        // a toast and resets the button label to plain "Delete".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(new File(PathConstants.imagePath, "b.jpg").exists());
        assertFalse(new File(PathConstants.imagePath, "c.jpg").exists());
        assertTrue(new File(PathConstants.imagePath, "a.jpg").exists());
        assertEquals("a.jpg", names(f));
        assertEquals(1, list(f).getChildCount());
        assertEquals("Files deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Delete", f.deleteButton.getText().toString());
    }

    @Test
    public void opensFilesInAnotherAppThroughTheProvider() {
        AppCompatActivity a = tabs("image");
        // A long press on a thumbnail starts ACTION_VIEW with a content URI from the app's
        // provider authority, a path starting with /external/ and the read-permission grant flag.
        list(page(a, PathConstants.imagePath)).getChildAt(0).findViewById(R.id.image).performLongClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.fentavio.greenshark.my.package.name.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().startsWith("/external/WhatsApp/Media/WhatsApp Images/"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        AppCompatActivity d = tabs("document");
        // Document rows open on a plain click of the row view rather than a long press.
        list(page(d, PathConstants.documentPath)).getChildAt(0).findViewById(R.id.recycler_view).performClick();
        assertTrue(shadowOf(d).getNextStartedActivity().getData().getPath().endsWith("report.pdf"));
    }

    @Test
    public void statusScreenTabsCloseTheirHost() {
        AppCompatActivity a = Robolectric.buildActivity(TabLayoutActivity_test.class).setup().get();
        idle(100);
        // TabLayoutActivity_test is built without extras; its first tab is titled "Cache Files"
        // and shows the status folder through a WhatsAppTabFragment.
        assertEquals("Cache Files", ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0).toString());
        WhatsAppTabFragment tab = (WhatsAppTabFragment) page(a, PathConstants.statusTabPath);
        assertEquals("s1.jpg", names(tab));
        // The close button inside the tab finishes the hosting activity.
        tab.getView().findViewById(R.id.close_button).performClick();
        assertTrue(a.isFinishing());
    }
}
