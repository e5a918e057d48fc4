// Stand-in for the dialog library's title record: a text, its alignment and a style number.
package dialog;

import app.text.align.Alignment;

public class DialogTitle {
    public final String text;
    public final Alignment alignment;
    public final int style;

    public DialogTitle(String text, Alignment alignment, int style) {
        this.text = text;
        this.alignment = alignment;
        this.style = style;
    }
}
