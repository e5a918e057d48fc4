// Stand-in for the Azoft carousel library (com.azoft.carousellayoutmanager): its zoom post-layout listener.
package com.azoft.carousellayoutmanager;

import android.view.View;

/** Shrinks an item the further it is from the centre (diff = distance in item sizes). */
public class CarouselZoomPostLayoutListener {
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float scale = (float) (2 * (2 * -StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1.0) / Math.PI + 1));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
