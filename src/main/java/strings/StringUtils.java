package strings;

/** Small StringBuilder helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** A new builder that starts with text. */
    public static StringBuilder builderOf(String text) {
        // A null text throws NullPointerException.
        return new StringBuilder(text);
    }

    /** Appends value and then suffix to builder and returns the whole text. */
    public static String concat(StringBuilder builder, long value, String suffix) {
        // Appends to the given builder: "x" with 5 and "s" gives "x5s", and a second call gives
        // "x5s5s".
        return builder.append(value).append(suffix).toString();
    }
}
