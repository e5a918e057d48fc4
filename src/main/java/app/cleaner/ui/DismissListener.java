/*
 * Dialog click listener that only dismisses the dialog; the three shared instances differ only in
 * type, and every type value leads to the same dismiss call.
 */
package app.cleaner.ui;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Shared instances let callers pass a listener without creating a new object each time.
     */
    public static final DismissListener instanceZero;
    public static final DismissListener instanceOne;
    public static final DismissListener instanceTwo;

    public final int type;

    static {
        instanceZero = new DismissListener(0);
        instanceOne = new DismissListener(1);
        instanceTwo = new DismissListener(2);
    }

    public DismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
