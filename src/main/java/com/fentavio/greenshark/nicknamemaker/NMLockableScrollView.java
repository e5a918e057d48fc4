/*
 * A ScrollView that intercepts drags only while a chosen child is expanded, and that drops its own
 * scrollTo calls during layout and focus changes. expandView resizes that child to fill the
 * viewport, or the space below its top, and pushes a matching offset into every page of the
 * attached PagerEditor. The touch interceptor uses the same adapter so that touches inside the
 * current page view still reach the child. setAdapter must therefore be called before expandView
 * and before any touch handling while expanded.
 */
package com.fentavio.greenshark.nicknamemaker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.filechooser.PagerEditor;
import app.filechooser.PagerPage;
import app.filechooser.ScrollSyncRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class NMLockableScrollView extends ScrollView {
    public PagerEditor adapter;
    public boolean expanded;
    public View expandedView;
    /**
     * False until the first onLayout or requestChildFocus finishes, so scrollTo calls before then
     * are ignored.
     */
    public boolean scrollEnabled;

    /**
     * Stores the target state even when this view has no height yet, but resizes only once it is
     * measured. With a 1000 px viewport and a child whose top is at 300, expanding sets the child
     * height to 1000 and the page offsets to 300; collapsing scrolls to the top, sets the height
     * to 700 and the offsets to 0.
     */
    public final void expandView(View view, boolean expand) {
        expandedView = view;
        expanded = expand;
        if (getHeight() == 0) {
            return;
        }

        if (!expand) {
            scrollTo(0, 0);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (expand) {
            layoutParams.height = getHeight();
        } else {
            layoutParams.height = getHeight() - view.getTop();
        }
        view.requestLayout();

        if (adapter == null) {
            // This call throws, so the layout change above has already been applied when the
            // missing adapter is reported.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            return;
        }

        int offset;
        if (expand) {
            offset = view.getTop();
        } else {
            offset = 0;
        }
        PagerPage[] pages = adapter.pages;
        int size = pages.length;
        for (int i = 0; i < size; ++i) {
            pages[i].offset = offset;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // While collapsed, every event goes to the children, and this view never starts a drag
        // itself.
        if (expanded) {
            if (intercepting) {
                // An up event that ends a gesture this view took over is consumed here, and the
                // flag is reset for the next gesture.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    intercepting = false;
                    return true;
                }
            }

            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }
            View view = adapter.pageViews[adapter.currentIndex];
            boolean shouldAllowScroll;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // Raw coordinates are screen-based, which matches the global visible rect.
                shouldAllowScroll = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
            } else {
                shouldAllowScroll = false;
            }

            // Inside the current page, or in the middle of a gesture, the superclass still sees
            // the event so its drag tracking stays current, but the child keeps the event;
            // elsewhere the superclass decides.
            if (intercepting || shouldAllowScroll) {
                intercepting = super.onInterceptTouchEvent(ev);
                return false;
            } else {
                intercepting = super.onInterceptTouchEvent(ev);
                return intercepting;
            }
        } else {
            return false;
        }
    }

    public NMLockableScrollView(Context cxt, AttributeSet as) {
        super(cxt, as);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Disabling scrollTo around the superclass call drops any scroll it makes while
        // positioning children; requestChildFocus below does the same for scrolling to a newly
        // focused child.
        scrollEnabled = false;
        super.onLayout(changed, l, t, r, b);
        scrollEnabled = true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read before posting, so the runnable receives the offset as it was at resize time and
        // runs after the current layout pass.
        final int scrollY = getScrollY();
        this.post(new ScrollSyncRunnable(this, h, scrollY, 2));
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        Intrinsics.checkNotNullParameter(child, "child");
        Intrinsics.checkNotNullParameter(focused, "focused");
        scrollEnabled = false;
        super.requestChildFocus(child, focused);
        scrollEnabled = true;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    public final void setAdapter(PagerEditor adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.adapter = adapter;
    }

    public boolean intercepting;
}
