package app.text.align;

/**
 * Text alignment modes.
 */
public enum Alignment {
    /**
     * value is fixed per constant, independent of ordinal(), so reordering the constants keeps
     * each number.
     */
    START(2),
    END(3),
    CENTER(4);

    public final int value;

    Alignment(int alignment) {
        value = alignment;
    }
}
