// Stand-in for the MaterialDialog library's DialogInterface (dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface), under the name the code uses.
package contracts;

/** The dialog handed to a button's click listener. */
public interface DialogHandle {
}
