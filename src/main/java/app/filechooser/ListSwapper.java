/*
 * Runs on the UI thread to swap which list a FavoritesAdapter shows during an edit. Mode 0 gives
 * items its own copy of favorites, and any other mode points items back at favorites.
 */
package app.filechooser;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ListSwapper implements Runnable {
    public final int mode;
    public final FavoritesAdapter owner;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FavoritesAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Copying only while both fields share one list means a repeated beginChange keeps
                // the copy already taken.
                if (owner.favorites == owner.items) {
                    owner.items = new ArrayList<>(owner.favorites);
                }
                return;
            }

            default: {
                FavoritesAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ArrayList<Integer> favorites = owner.favorites;
                if (favorites != owner.items) {
                    owner.items = favorites;
                }
            }
        }
    }

    public ListSwapper(FavoritesAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
