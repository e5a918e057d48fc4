package tasks;

import app.filechooser.FavoritesAdapter;

/** Posted by FavoritesAdapter.remove (kind 2): removes the favourite shown at index, from the saved list and the shown one. */
public final class IndexedTask implements Runnable {
    public final FavoritesAdapter owner;
    public final int index;
    public final int kind;

    public IndexedTask(FavoritesAdapter owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // remove(int) takes the entry at that position and returns the removed value.
        Integer codePoint = owner.items.remove(index);
        // When both fields are the same list, the one removal above is enough.
        if (owner.items != owner.favorites) {
            // remove(Object) on an Integer drops the first equal value, not a position.
            owner.favorites.remove(codePoint);
        }
        owner.notifyDataSetChanged();
    }
}
