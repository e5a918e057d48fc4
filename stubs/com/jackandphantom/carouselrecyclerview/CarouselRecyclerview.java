// Stand-in for the jackandphantom carousel library (com.jackandphantom.carouselrecyclerview.CarouselRecyclerview).
package com.jackandphantom.carouselrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView laid out by its own carousel layout manager, snapping the nearest item to the centre. */
public class CarouselRecyclerview extends RecyclerView {
    private final CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager();

    public CarouselRecyclerview(Context context) {
        this(context, null);
    }

    public CarouselRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(carouselLayoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public CarouselLayoutManager getCarouselLayoutManager() {
        return carouselLayoutManager;
    }

    public void set3DItem(boolean is3DItem) {
        carouselLayoutManager.item3D = is3DItem;
        carouselLayoutManager.requestLayout();
    }

    /** Wrap-around scrolling is not provided: this stand-in scrolls between the list's ends. */
    public void setInfinite(boolean isInfinite) {
    }

    public void setAlpha(boolean isAlpha) {
        carouselLayoutManager.alpha = isAlpha;
        carouselLayoutManager.requestLayout();
    }

    public void setFlat(boolean isFlat) {
        carouselLayoutManager.flat = isFlat;
        carouselLayoutManager.requestLayout();
    }

    public int getSelectedPosition() {
        return carouselLayoutManager.centerPosition();
    }
}
