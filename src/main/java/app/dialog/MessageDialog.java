package app.dialog;

import android.app.Dialog;
import android.content.Context;

import app.text.align.AlignedText;
import app.text.align.ItemRecord;

/**
 * The cache cleaner's message dialog: empty until the issue that brings it in.
 */
public class MessageDialog {
    public Dialog dialog;

    public MessageDialog(Context context, Object title, AlignedText.TextItem message, boolean cancelable,
                         ItemRecord positive, ItemRecord negative, int width, Object neutral, Object extra) {
    }
}
