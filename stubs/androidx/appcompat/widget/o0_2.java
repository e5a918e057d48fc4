// Stand-in for androidx.appcompat.widget.ListPopupWindow (under an obfuscated name): hands on to it.
package androidx.appcompat.widget;

import android.content.Context;

public class o0_2 extends ListPopupWindow {
    public o0_2(Context context) {
        super(context);
    }
}
