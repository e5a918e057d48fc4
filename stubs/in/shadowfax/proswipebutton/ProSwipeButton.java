// Stand-in for the proSwipeButton library (in.shadowfax.proswipebutton.ProSwipeButton), members as the code calls them.
package in.shadowfax.proswipebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A swipe-to-confirm button: dragging the thumb most of the way to the right, or a click, confirms
 * once and calls the listener; showResultIcon(false) puts the thumb back so it can be swiped again.
 */
public class ProSwipeButton extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnSwipeListener {
        void onSwipeConfirm();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int touchSlop;
    private CharSequence text = "SWIPE";
    private OnSwipeListener listener;
    private float thumbOffset;
    private float downX;
    private boolean dragging;
    private boolean confirmed;

    public ProSwipeButton(Context context) {
        this(context, null);
    }

    public ProSwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trackPaint.setColor(0xFF1B5E20);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue(APP_NS, "btn_text", 0);
            String raw = attrs.getAttributeValue(APP_NS, "btn_text");
            if (textRes != 0) {
                text = context.getText(textRes);
            } else if (raw != null) {
                text = raw;
            }
        }
        setClickable(true);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /** Shows the result of the confirmed action: success keeps the thumb at the end, failure resets it. */
    public void showResultIcon(boolean isSuccess) {
        // In this stub no success or failure icon is drawn, unlike ProSwipeButton, which shows one
        // in the button; here only the confirmed flag and the thumb position change.
        confirmed = isSuccess;
        thumbOffset = isSuccess ? maxOffset() : 0f;
        invalidate();
    }

    private float maxOffset() {
        return Math.max(0f, getWidth() - getHeight());
    }

    private void confirm() {
        if (confirmed) {
            return;
        }
        confirmed = true;
        thumbOffset = maxOffset();
        invalidate();
        if (listener != null) {
            listener.onSwipeConfirm();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        confirm();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || confirmed) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                thumbOffset = Math.max(0f, Math.min(maxOffset(), dx));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else if (thumbOffset >= 0.85f * maxOffset()) {
                    confirm();
                } else {
                    thumbOffset = 0f;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                thumbOffset = 0f;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text.toString(), getWidth() / 2f, baseline, textPaint);
        rect.set(thumbOffset, 0, thumbOffset + h, h);
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
