package app.main.ui;

import android.app.Dialog;
import android.view.View;

import com.fentavio.greenshark.MysticMainActivity;

/** The upgrade dialog's close button: closes it, hides the system bars and offers the full-screen ad to unpaid users. */
public final class CloseDialogClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;
    public final Dialog dialog;

    public CloseDialogClickListener(MysticMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.hideSystemUi();
        // The ad request comes last, once the dialog is dismissed and the system bars hidden.
        activity.requestReviewOnUiThread();
    }
}
