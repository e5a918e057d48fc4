/*
 * Keeps a list of favorite item ids for a page, loaded from and saved to shared preferences as one
 * string, and feeds them to a list view that the user can reorder and edit. Edit events from the
 * sortable list are run on the UI thread. beginChange and commitChange bracket an edit:
 * ListSwapper first gives items its own copy, then points it back at favorites.
 */
package app.filechooser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.AbsListView;

import com.fentavio.greenshark.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesAdapter extends PageAdapter implements sortlist.SortableListView.ReorderListener, sortlist.SortableListView.EditListener {
    /**
     * This is the saved, edited list. items is what the list view shows, either this same list or
     * a copy taken by beginChange.
     */
    public ArrayList<Integer> favorites;
    public ArrayList<Integer> items;

    @Override
    public void moveItem(int from, int to) {
        IndexPairTask task = new IndexPairTask(this, to, from, 1);
        activity.runOnUiThread(task);
    }

    @Override
    public void commitChange() {
        ListSwapper swapper = new ListSwapper(this, 1);
        activity.runOnUiThread(swapper);
        AbsListView listView = this.listView;
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    @Override
    public void beginChange() {
        ListSwapper swapper = new ListSwapper(this, 0);
        activity.runOnUiThread(swapper);
        AbsListView listView = this.listView;
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    @Override
    public void remove(int i) {
        tasks.IndexedTask task = new tasks.IndexedTask(this, i, 2);
        activity.runOnUiThread(task);
    }

    public FavoritesAdapter(Activity activity, SharedPreferences preferences, PageHost host, boolean sortable) {
        super(activity, host, sortable);
        // Both fields start on one shared list, which is the state commitChange restores.
        items = favorites = new ArrayList();
        // Favorites are stored as a string with one code point per item id
        String string = preferences.getString("fav", null);
        if (string == null) {
            string = "";
        }
        int codePointAt;
        // Advancing by charCount keeps ids above 0xFFFF intact. For example, id 0x1F600 is stored
        // as two chars, read back as one code point and skipped in one step. A missing key gives
        // an empty list.
        for (int i = 0; i < string.length(); i += Character.charCount(codePointAt)) {
            codePointAt = string.codePointAt(i);
            favorites.add(Integer.valueOf(codePointAt));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        return items.get(i);
    }

    @Override
    public int getTitleResId() {
        return R.string.favorite;
    }

    /**
     * This only writes into the editor, so the caller must apply or commit it. Character.toChars
     * throws IllegalArgumentException for an id outside 0..0x10FFFF.
     */
    public void saveFavorites(SharedPreferences.Editor editor) {
        String s = "";
        for (Integer integer : favorites) {
            Intrinsics.checkNotNullExpressionValue(integer, "i");
            char[] chars = Character.toChars(integer.intValue());
            Intrinsics.checkNotNullExpressionValue(chars, "toChars(i)");
            s = Intrinsics.stringPlus(s, new String(chars));
        }
        editor.putString("fav", s);
    }
}
