package app.cleaner.ui2;

import java.util.Comparator;

import media.MediaItem;

/**
 * Orders MediaItems by sortKey, descending. Every comparison also sets nameSortOn to false on the
 * SortState's current value.
 */
public final class ItemComparator implements Comparator {
    public final CategoryFragment.SortState holder;

    public ItemComparator(CategoryFragment.SortState holder) {
        this.holder = holder;
    }

    @Override
    public final int compare(Object object, Object object2) {
        CategoryFragment.SortState sortState = this.holder;
        MediaItem left = (MediaItem) object;
        MediaItem right = (MediaItem) object2;
        sortState.state.get().nameSortOn = false;
        return -(left.sortKey.compareTo(right.sortKey));
    }
}
