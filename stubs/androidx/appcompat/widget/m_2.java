// Stand-in for the dialog library's title record (obfuscated here under androidx.appcompat.widget): a text, its alignment and a style number.
package androidx.appcompat.widget;

import app.text.align.Alignment;

public class m_2 {
    public final String text;
    public final Alignment alignment;
    public final int style;

    public m_2(String text, Alignment alignment, int style) {
        this.text = text;
        this.alignment = alignment;
        this.style = style;
    }
}
