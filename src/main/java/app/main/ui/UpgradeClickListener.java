package app.main.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fentavio.greenshark.MysticMainActivity;
import com.fentavio.greenshark.R;

import prefs.PrefsHelper;

/**
 * The upgrade dialog's upgrade button: asks the store for the premium product (the purchase flow
 * starts from its answer) unless piracy was detected, then closes the dialog.
 */
public final class UpgradeClickListener implements View.OnClickListener {
    public final MysticMainActivity activity;
    public final Dialog dialog;

    public UpgradeClickListener(MysticMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With no stored flag, the default false lets the query run; once a failed licence check
        // stores true, every tap only shows the toast.
        if (!PrefsHelper.getBoolean("PIRACY_DETECTED", false)) {
            activity.querySkuDetails();
        } else {
            Toast.makeText(activity, activity.getString(R.string.piracy_detected), Toast.LENGTH_LONG).show();
        }
        // The dialog closes on both paths.
        dialog.dismiss();
    }
}
