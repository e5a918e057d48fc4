package text;

/** Appends two strings to a builder and returns the whole text. */
public final class StringJoiner {

    private StringJoiner() {
    }

    /** For example join(new StringBuilder("a;"), "b", ";") gives "a;b;". */
    public static String join(StringBuilder builder, String first, String second) {
        // Appends to the given builder, so a second call adds after the previous result.
        return builder.append(first).append(second).toString();
    }
}
