// Stand-in for the jackandphantom carousel library (com.jackandphantom.carouselrecyclerview.CarouselLayoutManager).
package com.jackandphantom.carouselrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal list whose side items are shrunk, faded and turned by their distance from the centre. */
public class CarouselLayoutManager extends LinearLayoutManager {
    boolean item3D;
    boolean alpha;
    boolean flat;

    CarouselLayoutManager() {
        super(null, HORIZONTAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() <= 0) {
                continue;
            }
            float d = ((child.getLeft() + child.getRight()) / 2f - center) / child.getWidth();
            float abs = Math.min(Math.abs(d), 2f);
            float scale = flat ? 1f : 1f - 0.2f * abs;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alpha ? 1f - 0.3f * abs : 1f);
            child.setRotationY(item3D ? -20f * Math.max(-2f, Math.min(2f, d)) : 0f);
        }
    }

    /** Adapter position of the item nearest the centre, or -1 when empty. */
    int centerPosition() {
        float center = getWidth() / 2f;
        int best = RecyclerView.NO_POSITION;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getPosition(child);
            }
        }
        return best;
    }
}
