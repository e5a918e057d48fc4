/*
 * Orders MediaItem objects by sortKey from highest to lowest by negating compareTo. Each
 * comparison also sets nameSortOn to false on the fragment reached through holder. Arguments that
 * are not MediaItem throw ClassCastException.
 */
package app.cleaner.ui2;

import java.util.Comparator;

import media.FileListFragment;
import model.MediaItem;

public final class ItemComparator implements Comparator {
    public final FileListFragment.SortState holder;

    public ItemComparator(FileListFragment.SortState holder) {
        this.holder = holder;
    }

    @Override
    public final int compare(Object object, Object object2) {
        FileListFragment.SortState sortState = this.holder;
        MediaItem left = (MediaItem) object;
        MediaItem right = (MediaItem) object2;
        sortState.fragment.get().nameSortOn = false;
        return -(left.sortKey.compareTo(right.sortKey));
    }
}
