package app.filechooser;

import java.util.ArrayList;

/** Posted by FavoritesAdapter.moveItem (kind 1): moves the favourite at from to to, in the saved list and the shown one. */
public final class IndexPairTask implements Runnable {
    public final FavoritesAdapter owner;
    public final int to;
    public final int from;
    public final int kind;

    public IndexPairTask(FavoritesAdapter owner, int to, int from, int kind) {
        this.owner = owner;
        this.to = to;
        this.from = from;
        this.kind = kind;
    }

    @Override
    public void run() {
        move(owner.favorites);
        if (owner.items != owner.favorites) {
            move(owner.items);
        }
        owner.notifyDataSetChanged();
    }

    private void move(ArrayList<Integer> list) {
        list.add(to, list.remove(from));
    }
}
