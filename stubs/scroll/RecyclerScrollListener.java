// Stand-in for the Azoft carousel library's CenterScrollListener (com.azoft.carousellayoutmanager), under the name the code uses.
package scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;

/** When a carousel stops scrolling, scrolls smoothly so that the item nearest the centre is centred. */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private boolean autoSet = true;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            autoSet = true;
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            autoSet = false;
            return;
        }
        if (autoSet || newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        boolean horizontal = ((CarouselLayoutManager) layoutManager).getOrientation() == CarouselLayoutManager.HORIZONTAL;
        // Unlike the library, which asks the carousel layout manager for the centre item's offset,
        // this stub measures each attached child's bounds against the view's centre and scrolls by
        // the smallest distance.
        float center = horizontal ? recyclerView.getWidth() / 2f : recyclerView.getHeight() / 2f;
        Integer best = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f
                    : (child.getTop() + child.getBottom()) / 2f;
            int offset = Math.round(childCenter - center);
            if (best == null || Math.abs(offset) < Math.abs(best)) {
                best = offset;
            }
        }
        if (best != null && best != 0) {
            if (horizontal) {
                recyclerView.smoothScrollBy(best, 0);
            } else {
                recyclerView.smoothScrollBy(0, best);
            }
        }
        autoSet = true;
    }
}
