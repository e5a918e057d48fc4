/*
 * Serves the search page's list from a Cursor of (code point, name) rows installed by setCursor.
 * CharacterDatabase builds those rows from an in-memory index of character names, held in two
 * parallel static arrays that are filled on the first query and shared by every instance.
 * createView wires up the input, the search and clear buttons and the version spinner; the spinner
 * writes the chosen version into NMUnicodeActivity.unicodeVersion for later queries.
 */
package app.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.icu.lang.UCharacter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.nicknamemaker.NMUnicodeActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.cleaner.ui.DismissClickListener;
import app.cleaner.ui.NameSaveListener;

/**
 * The nickname maker's character search page: the words typed (completed from the search history) are
 * looked up in the characters' Unicode names, and the list shows every character whose name holds them all.
 */
public class NicknameSearchFragment extends PageAdapter {
    /** Unicode versions the search can be limited to (0: every version), as listed in R.array.nm_versions. */
    public static final int[] VERSIONS = {0, 6, 8, 10, 12};

    public String query = "";
    private Cursor cursor;
    public CharacterDatabase characterDatabase = new CharacterDatabase();
    public CompletionAdapter adapter;
    public Context appContext;

    public NicknameSearchFragment(Activity activity, SharedPreferences preferences, PageHost host) {
        super(activity, host, false);
        appContext = activity.getApplicationContext();
        adapter = new CompletionAdapter(activity, preferences);
    }

    public Cursor getCursor() {
        return cursor;
    }

    /** The list shows the new results. */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.nm_search;
    }

    @Override
    public int getCount() {
        // A null or closed cursor counts as an empty list instead of failing.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Expects an open cursor and a position below getCount. Column 0 is _id, the code point,
        // which PageAdapter treats as the row id.
        cursor.moveToPosition(position);
        return cursor.getInt(0);
    }

    @Override
    public View createView(ViewGroup container) {
        View page = LayoutInflater.from(activity).inflate(R.layout.nm_page_search, container, false);
        AutoCompleteTextView input = page.findViewById(R.id.nm_search_input);
        ListView list = page.findViewById(R.id.nm_search_list);
        input.setAdapter(adapter);
        page.findViewById(R.id.nm_search_go).setOnClickListener(new NameSaveListener(this, input, list, 2));
        page.findViewById(R.id.nm_search_clear).setOnClickListener(new DismissClickListener(input, 2));
        ChooserSpinner versions = page.findViewById(R.id.nm_search_version);
        versions.setAdapter(ArrayAdapter.createFromResource(activity, R.array.nm_versions, android.R.layout.simple_spinner_dropdown_item));
        versions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions index VERSIONS directly, so nm_versions must list its entries
                // in the same order; a position past 4 throws ArrayIndexOutOfBoundsException.
                NMUnicodeActivity.unicodeVersion = VERSIONS[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bindList(list);
        return page;
    }

    /** Looks characters up by their Unicode names (the JDK's Character.getName). */
    public static class CharacterDatabase {
        private static int[] codePoints;
        private static String[] names;

        /**
         * Runs once per process. It skips the four kinds of code point that have no visible
         * character, keeps the named ones, and stores them in ascending order, so codePoints[i]
         * and names[i] always describe the same character.
         */
        private static synchronized void load() {
            if (names != null) {
                return;
            }
            ArrayList<Integer> points = new ArrayList<>();
            ArrayList<String> found = new ArrayList<>();
            for (int cp = 0; cp <= Character.MAX_CODE_POINT; cp++) {
                int type = Character.getType(cp);
                if (type == Character.UNASSIGNED || type == Character.SURROGATE || type == Character.PRIVATE_USE || type == Character.CONTROL) {
                    continue;
                }
                String name = Character.getName(cp);
                if (name != null) {
                    points.add(cp);
                    found.add(name);
                }
            }
            codePoints = new int[points.size()];
            for (int i = 0; i < codePoints.length; i++) {
                codePoints[i] = points.get(i);
            }
            names = found.toArray(new String[0]);
        }

        /**
         * Rows (_id: code point, name) of the characters whose name holds every word of text, limited to
         * those added up to unicodeVersion (0: any).
         */
        public Cursor query(String text, int unicodeVersion) {
            load();
            // Names are upper case, so the text is uppercased with a fixed locale to avoid
            // locale-specific case rules; "greek  alpha" gives the words GREEK and ALPHA. Empty or
            // blank text gives a single empty word, which every name contains, so every indexed
            // character matches.
            String[] words = text.toUpperCase(Locale.ENGLISH).trim().split("\\s+");
            MatrixCursor result = new MatrixCursor(new String[]{"_id", "name"});
            for (int i = 0; i < names.length; i++) {
                boolean all = true;
                for (String word : words) {
                    // Matching is by substring, so a word also matches inside a longer word of the
                    // name.
                    if (!names[i].contains(word)) {
                        all = false;
                        break;
                    }
                }
                // With a version set, a character is kept only when the major part of its Unicode
                // age is at most that version. For 6, a character first assigned in 6.1 is kept
                // and one from 7.0 is not.
                if (all && (unicodeVersion == 0 || UCharacter.getAge(codePoints[i]).getMajor() <= unicodeVersion)) {
                    result.addRow(new Object[]{codePoints[i], names[i]});
                }
            }
            return result;
        }
    }
}
