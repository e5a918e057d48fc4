/*
 * Builds a platform AlertDialog from a DialogTitle, an AlignedText message and up to two
 * ItemRecord buttons, and stores it in the inherited dialog field. The title is a custom TextView
 * so that its alignment can be set. The message alignment can only be applied after the dialog has
 * built its views.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import app.text.align.AlignedText;
import app.text.align.ItemRecord;
import dialog.BaseDialog;
import dialog.DialogTitle;

/**
 * A message dialog with a title, a message and two buttons; each button's listener hears the
 * dialog and the button pressed. The icon and animation arguments (-111 and null: none) are not
 * shown.
 */
public class MessageDialog extends BaseDialog {

    public MessageDialog(Activity activity, DialogTitle title, AlignedText<?> message, boolean cancelable,
                         ItemRecord positive, ItemRecord negative, int animationRes, String animationFile, Object unused) {
        TextView titleView = new TextView(activity);
        titleView.setText(title.text);
        titleView.setTextSize(20);
        titleView.setTextAlignment(title.alignment.value);
        // 20 dp converted to pixels: at density 2.0 this is 40 px on the left, top and right, with
        // no bottom padding.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setCancelable(cancelable);
        if (message instanceof AlignedText.TextItem) {
            builder.setMessage(((AlignedText.TextItem) message).content);
        }
        if (positive != null) {
            // The listener receives this MessageDialog rather than the platform DialogInterface d,
            // along with the button constant which.
            builder.setPositiveButton(positive.title, (d, which) -> positive.onClickListener.onClick(this, which));
        }
        if (negative != null) {
            builder.setNegativeButton(negative.title, (d, which) -> negative.onClickListener.onClick(this, which));
        }
        dialog = builder.create();
        // Forces the dialog to build its content views now, before show, so that findViewById can
        // reach the message view below.
        dialog.create();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextAlignment(message.alignment.value);
        }
    }
}
