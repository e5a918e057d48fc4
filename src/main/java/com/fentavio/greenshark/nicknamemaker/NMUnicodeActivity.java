/*
 * Builds the nickname editor and acts as the PageHost that the character pages call back into. The
 * three pages are created once, rearranged by the saved tab order and handed, with the text field,
 * to one PagerEditor that serves both the pager and the scroll view. tabOrder keeps the order used
 * at creation, so onRestart can rebuild the screen when the saved order has changed. Favourites
 * are written back to the preferences on each pause, and the search cursor is closed on destroy.
 */
package com.fentavio.greenshark.nicknamemaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;

import java.util.Arrays;

import app.cleaner.ui.DismissClickListener;
import app.filechooser.CodeEntryController;
import app.filechooser.FavoritesAdapter;
import app.filechooser.ItemSelectionController;
import app.filechooser.NicknameSearchFragment;
import app.filechooser.PageHost;
import app.filechooser.PagerEditor;
import app.filechooser.PagerPage;
import app.filechooser.TabsAdapter;

/**
 * The nickname maker (menu entry 4): the nickname field with a few keys, and a pager of character pages
 * (search by name, Unicode blocks, favourites) in the order chosen in NMTabsActivity. A picked character
 * goes into the nickname at the cursor; a long-pressed one joins the favourites (pref "fav").
 */
public class NMUnicodeActivity extends AppCompatActivity implements PageHost {
    /** The newest Unicode version the search shows (0: every version). */
    public static int unicodeVersion;

    public SharedPreferences prefs;
    public EditText text;
    public NicknameSearchFragment search;
    public ItemSelectionController blocks;
    public FavoritesAdapter favorites;
    public PagerEditor pagerEditor;
    public NMLockableViewPager pager;
    public CodeEntryController codeEntry;
    public int[] tabOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nm_activity_unicode);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        text = findViewById(R.id.nm_text);
        // Each of the five keys gets its own listener instance, bound to the text field with mode
        // 3.
        for (int id : new int[]{R.id.nm_key_space, R.id.nm_key_dot, R.id.nm_key_line, R.id.nm_key_star, R.id.nm_key_back}) {
            findViewById(id).setOnClickListener(new DismissClickListener(text, 3));
        }
        search = new NicknameSearchFragment(this, prefs, this);
        blocks = new ItemSelectionController(this, this);
        favorites = new FavoritesAdapter(this, prefs, this, true);
        // all keeps a fixed index order: 0 search, 1 blocks, 2 favourites. The values of the saved
        // order index into it.
        PagerPage[] all = {search, blocks, favorites};
        tabOrder = TabsAdapter.readOrder(prefs);
        PagerPage[] pages = new PagerPage[all.length];
        // pages[i] = all[tabOrder[i]], so an order of {2, 0, 1} puts favourites first, then
        // search, then blocks. readOrder must give at least three indices from 0 to 2, or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = all[tabOrder[i]];
        }
        pagerEditor = new PagerEditor(pages, text);
        pager = findViewById(R.id.nm_pager);
        pager.setAdapter(pagerEditor);
        NMLockableScrollView scroll = findViewById(R.id.nm_scroll);
        scroll.setAdapter(pagerEditor);
        // Posted, so it runs only after onCreate has returned and the views are attached.
        scroll.post(() -> scroll.expandView(pager, false));
        codeEntry = new CodeEntryController(this, this);
        findViewById(R.id.nm_code).setOnClickListener(v -> codeEntry.show());
        findViewById(R.id.nm_tabs).setOnClickListener(v -> startActivity(new Intent(this, NMTabsActivity.class)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The tabs were reordered in NMTabsActivity
        if (!Arrays.equals(tabOrder, TabsAdapter.readOrder(prefs))) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so favourites added by long presses are stored before the activity
        // can be stopped or killed.
        SharedPreferences.Editor editor = prefs.edit();
        favorites.saveFavorites(editor);
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor may be null, and then there is nothing to close.
        if (search.getCursor() != null) {
            search.getCursor().close();
        }
    }

    @Override
    public void onCharacterPicked(int codePoint) {
        // Character.toChars gives two chars for code points above U+FFFF, so character.length() is
        // 1 or 2.
        String character = new String(Character.toChars(codePoint));
        // A selection position of -1 (no cursor) is clamped to 0, so the character goes at the
        // front. min and max handle a selection whose start lies after its end.
        int start = Math.max(text.getSelectionStart(), 0);
        int end = Math.max(text.getSelectionEnd(), 0);
        text.getEditableText().replace(Math.min(start, end), Math.max(start, end), character);
        // Example: text "ab" with the cursor at 1 and a two-char code point gives replace(1, 1,
        // pair), and the cursor lands at 3, just after the pair.
        text.setSelection(Math.min(start, end) + character.length());
    }

    @Override
    public void onCharacterLongPressed(int codePoint) {
        // Checking contains before add keeps the favourites free of duplicates. A repeated long
        // press changes nothing and shows no toast.
        if (!favorites.favorites.contains(codePoint)) {
            favorites.favorites.add(codePoint);
            favorites.notifyDataSetChanged();
            Toast.makeText(this, R.string.nm_favorite_added, Toast.LENGTH_SHORT).show();
        }
    }
}
