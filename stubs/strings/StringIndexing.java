// Stand-in for kotlin.text.StringsKt's lastIndexOf with default arguments (under an app-looking name): hands on to the Kotlin standard library.
package strings;

public final class StringIndexing {
    private StringIndexing() {
    }

    // mask 6 marks startIndex and ignoreCase as defaults: the search starts at the last character
    public static int lastIndexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
        int from = (mask & 2) != 0 ? text.length() - 1 : startIndex;
        return kotlin.text.StringsKt.lastIndexOf(text, c, from, (mask & 4) != 0 ? false : ignoreCase);
    }
}
