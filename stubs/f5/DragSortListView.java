// Stand-in for com.mobeta.android.dslv.DragSortListView (under an obfuscated name): a plain ListView that
// hands drops and removals from its DragSortController on to its adapter (sortlist.SortableListView listeners).
package f5;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import sortlist.SortableListView;

/**
 * In this stub the row never floats under the finger, unlike DragSortListView, which draws a
 * floating copy of the dragged row and shifts the other rows while it moves.
 */
public class DragSortListView extends ListView {
    public DragSortController floatViewManager;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(DragSortController manager) {
        floatViewManager = manager;
    }

    void startDrag() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SortableListView.EditListener) {
            ((SortableListView.EditListener) adapter).beginChange();
        }
    }

    void drop(int from, int to) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SortableListView.ReorderListener) {
            ((SortableListView.ReorderListener) adapter).moveItem(from, to);
        }
    }

    void removeItem(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SortableListView.EditListener) {
            ((SortableListView.EditListener) adapter).remove(position);
        }
    }

    void stopDrag() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof SortableListView.EditListener) {
            ((SortableListView.EditListener) adapter).commitChange();
        }
        invalidateViews();
    }
}
