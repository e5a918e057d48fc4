/*
 * Each constant keeps the matching View text-alignment constant in value, ready for
 * setTextAlignment.
 */
package app.text.align;

import android.view.View;

/**
 * Text alignment modes.
 */
public enum Alignment {
    START(View.TEXT_ALIGNMENT_TEXT_START),
    END(View.TEXT_ALIGNMENT_TEXT_END),
    CENTER(View.TEXT_ALIGNMENT_CENTER);

    public final int value;

    Alignment(int alignment) {
        value = alignment;
    }
}
