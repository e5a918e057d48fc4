/*
 * Base for the character pages. A subclass supplies getCount and getItemId, whose ids are code
 * points, and this class turns each id into a row and passes taps to the PageHost. createView
 * builds either a plain list or a drag-sort list; subclasses that inflate their own layout call
 * bindList on their list instead. listView holds the most recently bound list.
 */
package app.filechooser;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentavio.greenshark.R;

import f5.DragSortController;
import f5.DragSortListView;

/**
 * A page listing characters: each row id is a code point, shown as the character and its name. A click
 * picks the character, a long click makes it a favourite. A sortable page is a drag-sort list whose rows
 * show a drag handle.
 */
public abstract class PageAdapter extends PagerPage implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public final Activity activity;
    public final PageHost host;
    public final boolean sortable;
    public AbsListView listView;

    public PageAdapter(Activity activity, PageHost host, boolean sortable) {
        this.activity = activity;
        this.host = host;
        this.sortable = sortable;
    }

    @Override
    public Object getItem(int position) {
        // Boxes the code point as an Integer, the same value getItemId returns.
        return (int) getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; every view in it is set below, so nothing
        // from its previous position remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.nm_item_char, parent, false);
        int codePoint = (int) getItemId(position);
        ((TextView) row.findViewById(R.id.nm_char)).setText(new String(Character.toChars(codePoint)));
        ((TextView) row.findViewById(R.id.nm_name)).setText(characterName(codePoint));
        row.findViewById(R.id.HANDLE_ID).setVisibility(sortable ? View.VISIBLE : View.GONE);
        return row;
    }

    public static String characterName(int codePoint) {
        String name = Character.getName(codePoint);
        // Uses at least four hex digits: 0x41 gives "U+0041 LATIN CAPITAL LETTER A", and 0x1F600
        // gives "U+1F600 " followed by its name. A code point with no name keeps only the prefix
        // and a trailing space.
        return String.format("U+%04X %s", codePoint, name == null ? "" : name);
    }

    @Override
    public View createView(ViewGroup container) {
        ListView list;
        if (sortable) {
            DragSortListView sortList = new DragSortListView(activity, null);
            DragSortController controller = new DragSortController(sortList, R.id.HANDLE_ID, 1, 1, 0, 0);
            controller.sortEnabled = true;
            controller.backgroundColor = 0x3f808080;
            sortList.setFloatViewManager(controller);
            sortList.setOnTouchListener(controller);
            list = sortList;
        } else {
            list = new ListView(activity);
        }
        bindList(list);
        return list;
    }

    public void bindList(AbsListView list) {
        listView = list;
        list.setAdapter(this);
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.onCharacterPicked((int) id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        host.onCharacterLongPressed((int) id);
        // Returning true consumes the long press, so the list does not also deliver a click.
        return true;
    }
}
