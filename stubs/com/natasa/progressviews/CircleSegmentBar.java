// Stand-in for the progress-views library (com.natasa.progressviews.CircleSegmentBar).
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

/** A circle progress bar drawn as separate segments, optionally in a linear gradient. */
public class CircleSegmentBar extends CircleProgressBar {
    private static final int SEGMENTS = 36;
    private boolean linearGradient;

    public CircleSegmentBar(Context context) {
        this(context, null);
    }

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setStrokeCap(android.graphics.Paint.Cap.BUTT);
    }

    public void setLinearGradientProgress(boolean enabled) {
        linearGradient = enabled;
        invalidate();
    }

    @Override
    protected void drawProgress(Canvas canvas, RectF oval, float sweep) {
        progressPaint.setShader(linearGradient
                ? new LinearGradient(oval.left, oval.top, oval.right, oval.bottom,
                        Color.rgb(0, 230, 118), Color.rgb(255, 61, 0), Shader.TileMode.CLAMP)
                : null);
        float step = 360f / SEGMENTS;
        for (float start = 0; start < sweep; start += step) {
            canvas.drawArc(oval, -90 + start, Math.min(step * 0.7f, sweep - start), false, progressPaint);
        }
    }
}
