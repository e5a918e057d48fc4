/*
 * Turns main-menu clicks on MainActivity2 into actions, using an action code fixed at
 * construction. Codes 1, 2, 4 and 5 call showInterstitialIfReady and then open a feature activity.
 * Code 0 finishes the activity, and code 6 opens the store screen without an interstitial. Code 3
 * either launches a separately installed logo-maker app or shows a non-cancelable dialog offering
 * its download. Any code outside 0 to 6 opens the upgrade dialog.
 */
package app.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.fentavio.greenshark.GreensharkStoreActivity;
import com.fentavio.greenshark.R;
import com.fentavio.greenshark.appanalizer.AAMainActivity;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.fentavio.greenshark.nicknamemaker.NMUnicodeActivity;
import com.fentavio.greenshark.whatappCleaner.WCMainActivity;

import java.util.Objects;

public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity2 activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finish();
                return;
            case 1: {
                MainActivity2 mainActivity = this.activity;
                // The interstitial is requested first, and the next activity is started in the
                // same click whether or not an ad was shown.
                mainActivity.showInterstitialIfReady();
                mainActivity.startActivity(new Intent(mainActivity, MainActivity.class));
                return;
            }
            case 2: {
                MainActivity2 mainActivity = this.activity;
                mainActivity.showInterstitialIfReady();
                mainActivity.startActivity(new Intent(mainActivity, WCMainActivity.class));
                return;
            }
            case 3: {
                MainActivity2 mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                boolean installed = false;
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // installed becomes true only if the call returns; on the exception it stays
                // false.
                try {
                    mainActivity.getPackageManager().getPackageInfo("com.fentavio.logomaker", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // the app is not installed
                }
                if (installed) {
                    // This path makes no interstitial call, unlike the other feature entries.
                    mainActivity.startActivity(mainActivity.getPackageManager().getLaunchIntentForPackage("com.fentavio.logomaker"));
                } else {
                    // When the app is missing, a dialog built from the logo-maker layout offers a
                    // download button and a close button.
                    Dialog dialog = new Dialog(mainActivity);
                    dialog.setContentView(R.layout.greenshark_dialog_logo_maker);
                    Button downloadButton = dialog.findViewById(R.id.download);
                    Button closeButton = dialog.findViewById(R.id.close);
                    // setCancelable(false) keeps back presses and outside touches from closing the
                    // dialog, so it closes through its buttons' listeners.
                    dialog.show();
                    dialog.setCancelable(false);
                    // The download listener gets the package name and code 1. Close gets
                    // DialogClickListener code 1, which calls countAndShowInterstitial, dismisses
                    // the dialog and hides the system UI.
                    downloadButton.setOnClickListener(new DownloadClickListener(mainActivity, "com.fentavio.logomaker", 1));
                    closeButton.setOnClickListener(new DialogClickListener(mainActivity, dialog, 1));
                }
                return;
            }
            case 4: {
                MainActivity2 mainActivity = this.activity;
                mainActivity.showInterstitialIfReady();
                mainActivity.startActivity(new Intent(mainActivity, NMUnicodeActivity.class));
                return;
            }
            case 5: {
                MainActivity2 mainActivity = this.activity;
                mainActivity.showInterstitialIfReady();
                mainActivity.startActivity(new Intent(mainActivity, AAMainActivity.class));
                return;
            }
            case 6: {
                MainActivity2 mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                // The store screen opens with no interstitial call, unlike codes 1, 2, 4 and 5.
                mainActivity.startActivity(new Intent(mainActivity, GreensharkStoreActivity.class));
                return;
            }
            default:
                this.activity.showUpgradeDialog();
                return;
        }
    }

    public MenuClickListener(MainActivity2 mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }
}
