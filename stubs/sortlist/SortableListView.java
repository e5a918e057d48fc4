// Stand-in for the drag-sort list library's listener types (com.mobeta.android.dslv DragSortListView.DropListener / RemoveListener, under app-looking names); f5.DragSortListView calls them.
package sortlist;

public final class SortableListView {
    private SortableListView() {
    }

    /** Hears a drop: the row at from now belongs at to. */
    public interface ReorderListener {
        void moveItem(int from, int to);
    }

    /** Hears a removal, and the start and end of every drag. */
    public interface EditListener {
        void remove(int position);

        void beginChange();

        void commitChange();
    }
}
