// Stand-in for kotlin.text.StringsKt's startsWith/endsWith with default arguments (under an app-looking name): hands on to the Kotlin standard library.
package strings;

public final class StringMatching {
    private StringMatching() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
