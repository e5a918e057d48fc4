/*
 * Handles clicks in MainActivity2's dialogs, with the behaviour set by the action code fixed at
 * construction; every branch dismisses the dialog it was given. Codes 0 and 1 call
 * countAndShowInterstitial and then hide the system UI. Code 2 starts a premium purchase through
 * the activity's BillingConnector, unless a piracy flag is stored. Any other code hides the system
 * UI and calls showInterstitialIfReady.
 */
package app.main;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import billing.BillingConnector;
import billing.SkuIdMatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.fentavio.greenshark.R;

import java.util.Objects;
import java.util.Optional;

import prefs.PrefsHelper;

import products.SkuInfo;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity2 activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            // Codes 0 and 1 run identical steps, with the interstitial call placed before the
            // dismiss.
            case 0:
                activity.countAndShowInterstitial();
                dialog.dismiss();
                activity.hideSystemUi();
                return;
            case 1:
                activity.countAndShowInterstitial();
                dialog.dismiss();
                activity.hideSystemUi();
                return;
            case 2:
                MainActivity2 mainActivity3 = activity;
                Dialog dialog4 = dialog;
                Objects.requireNonNull(mainActivity3);
                // A stored PIRACY_DETECTED flag blocks the purchase and shows a long toast
                // instead; an absent flag reads as false.
                if (!PrefsHelper.getBoolean("PIRACY_DETECTED", false)) {
                    BillingConnector billingConnector = mainActivity3.billingConnector;
                    // The flow launches only when the connector reports the SKU purchasable and
                    // its fetched list holds a matching entry. If no entry matches, nothing
                    // launches, and a debug line is logged only when enableLogging is set.
                    if (billingConnector.canPurchase("greenshark_premium")) {
                        Optional<SkuInfo> optional = billingConnector.fetchedSkuInfoList.stream()
                                .filter(new SkuIdMatcher("greenshark_premium", 0)).findFirst();
                        if (optional.isPresent()) {
                            SkuDetails skuDetails = optional.get().skuDetails;
                            BillingClient billingClient = billingConnector.billingClient;
                            // The SkuDetails of the first match build the flow parameters, and the
                            // activity is passed as the host of the purchase UI.
                            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            billingClient.launchBillingFlow(mainActivity3, params);
                        } else if (billingConnector.enableLogging) {
                            Log.d("BillingConnector",
                                    "Billing client can not launch billing flow because SKU details are missing");
                        }
                    }
                    // This assignment runs whether or not a flow was launched, as long as no
                    // piracy flag is set.
                    mainActivity3.billingConnector.billingListener = mainActivity3.billingListener;
                } else {
                    Toast.makeText(mainActivity3, mainActivity3.getString(R.string.piracy_detected), 1).show();
                }
                // The dialog closes after both the purchase branch and the piracy branch.
                dialog4.dismiss();
                return;
            // Unlike codes 0 and 1, the dialog is dismissed before the interstitial call here, and
            // showInterstitialIfReady is used instead of countAndShowInterstitial.
            default:
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.hideSystemUi();
                activity.showInterstitialIfReady();
                return;
        }
    }

    public DialogClickListener(MainActivity2 mainActivity, Dialog dialog, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.dialog = dialog;
    }
}
