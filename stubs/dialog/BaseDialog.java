// Stand-in for the MaterialDialog library's AbstractDialog (dev.shreyaspatil.MaterialDialog.AbstractDialog), under the name the code uses.
package dialog;

import android.app.Dialog;

import contracts.DialogHandle;

/** A MaterialDialog: holds the shown android Dialog (null until it is built). */
public abstract class BaseDialog implements DialogHandle {
    public Dialog dialog;

    /** Listener of a dialog button. */
    public interface OnClickListener {
        void onClick(DialogHandle dialogInterface, int which);
    }
}
