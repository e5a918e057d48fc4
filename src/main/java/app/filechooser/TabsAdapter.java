/*
 * Keeps the nickname maker's tab order as a list of tab numbers read from the preferences, and
 * shows each tab by its title in a drag-sort list. After each move it writes the new order back.
 * readOrder is static, so the order can be read without an adapter.
 */
package app.filechooser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.fentavio.greenshark.R;

import java.util.ArrayList;

import f5.DragSortListView;
import sortlist.SortableListView;

/** The nickname maker's tabs in their order (pref "tabs": one digit per tab); a drop reorders and saves them. */
public final class TabsAdapter extends BaseAdapter implements SortableListView.ReorderListener {
    /** Tab numbers 0, 1, 2: search, blocks, favourites. */
    public static final int[] TITLES = {R.string.nm_search, R.string.nm_blocks, R.string.favorite};

    public final Activity activity;
    public final DragSortListView listView;
    public final ArrayList<Integer> order = new ArrayList<>();

    public TabsAdapter(Activity activity, DragSortListView listView) {
        this.activity = activity;
        this.listView = listView;
        for (int tab : readOrder(PreferenceManager.getDefaultSharedPreferences(activity))) {
            order.add(tab);
        }
    }

    public static int[] readOrder(SharedPreferences prefs) {
        String saved = prefs.getString("tabs", "");
        // Any saved value whose length is not three, including the empty default, falls back to
        // "012". A saved "201" gives {2, 0, 1}: favourites, search, blocks.
        if (saved.length() != TITLES.length) {
            saved = "012";
        }
        int[] tabs = new int[saved.length()];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = saved.charAt(i) - '0';
        }
        return tabs;
    }

    @Override
    public void moveItem(int from, int to) {
        // Removes first, then inserts at to: moving 0 to 2 on [0, 1, 2] gives [1, 2, 0], which is
        // saved as "120".
        order.add(to, order.remove(from));
        StringBuilder saved = new StringBuilder();
        for (int tab : order) {
            saved.append(tab);
        }
        // apply writes in the background without blocking the drop.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("tabs", saved.toString()).apply();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return order.size();
    }

    @Override
    public Object getItem(int position) {
        return order.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tab number is a stable id, since it stays with the tab however the order changes.
        return order.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.nm_item_tab, parent, false);
        ((TextView) row.findViewById(R.id.nm_tab_title)).setText(TITLES[order.get(position)]);
        return row;
    }
}
