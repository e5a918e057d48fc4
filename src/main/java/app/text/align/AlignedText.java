/*
 * Pairs text with an Alignment. The private constructor limits subclasses to nested ones such as
 * TextItem, which holds a String.
 */
package app.text.align;

public abstract class AlignedText<T extends CharSequence> {

    public final Alignment alignment;

    private AlignedText(Alignment alignment) {
        this.alignment = alignment;
    }

    public static class TextItem extends AlignedText<String> {
        public final String content;

        public TextItem(String content, Alignment alignment) {
            super(alignment);
            this.content = content;
        }
    }
}
