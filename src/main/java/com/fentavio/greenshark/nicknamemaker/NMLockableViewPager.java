/*
 * A ViewPager whose touch handlers catch IllegalArgumentException from the base ViewPager, print
 * the stack trace and report the event as not intercepted or not handled instead of letting the
 * exception propagate.
 */
package com.fentavio.greenshark.nicknamemaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class NMLockableViewPager extends ViewPager {
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            boolean result = super.onInterceptTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                event.getX();
                event.getY();
            }
            return result;
        } catch (IllegalArgumentException exc) {
            exc.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException exc) {
            exc.printStackTrace();
        }
        return false;
    }

    public NMLockableViewPager(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(ctx);
        configuration.getScaledTouchSlop();

    }
}
