// Stand-in for kotlin.text.StringsKt (under an obfuscated name): hands on to the Kotlin standard library.
package o7;

public final class StringsKt {
    private StringsKt() {
    }

    public static Integer toIntOrNull(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
