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

import j$.util.Collection$_EL;
import j$.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import prefs.PrefsHelper;

import products.SkuInfo;

/**
 * The action code picks the button behaviour: 0 and 1 count an interstitial then close, 2 starts
 * the premium purchase, any other value closes and shows an interstitial.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity2 activity;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity2 mainActivity = activity;
                Dialog dialog2 = dialog;
                mainActivity.countAndShowInterstitial();
                dialog2.dismiss();
                mainActivity.hideSystemUi();
                return;
            case 1:
                MainActivity2 mainActivity2 = activity;
                Dialog dialog3 = dialog;
                mainActivity2.countAndShowInterstitial();
                dialog3.dismiss();
                mainActivity2.hideSystemUi();
                return;
            case 2:
                MainActivity2 mainActivity3 = activity;
                Dialog dialog4 = dialog;
                Objects.requireNonNull(mainActivity3);
                // Once piracy is flagged no billing flow is started; the user only sees a toast,
                // and the dialog still closes.
                if (!PrefsHelper.getBoolean("PIRACY_DETECTED", false)) {
                    BillingConnector billingConnector = mainActivity3.billingConnector;
                    Integer defaultValue = BillingOptions.defaultValue;
                    // The flow starts only when the connector allows buying this id and its
                    // fetched details contain it; otherwise nothing launches, with a debug log
                    // only when logging is on.
                    if (billingConnector.canPurchase("greenshark_premium")) {
                        Optional optional = Collection$_EL.stream(billingConnector.fetchedSkuInfoList)
                                .filter(new SkuIdMatcher("greenshark_premium", 0)).findFirst();
                        if (optional.isPresent()) {
                            SkuDetails skuDetails = ((SkuInfo) optional.get()).skuDetails;
                            BillingClient billingClient = billingConnector.billingClient;
                            BillingFlowParams.Builder builder = new BillingFlowParams.Builder(null);
                            ArrayList<SkuDetails> skuList = new ArrayList<>();
                            skuList.add(skuDetails);
                            builder.a = skuList;
                            // The list always holds one entry here, so this check and the ones
                            // below always pass.
                            if (skuList.isEmpty()) {
                                throw new IllegalArgumentException("SkuDetails must be provided.");
                            }
                            List builderSkus = builder.a;
                            int skuCount = builderSkus.size();
                            for (int index = 0; index < skuCount; index++) {
                                if ((SkuDetails) builderSkus.get(index) == null) {
                                    throw new IllegalArgumentException("SKU cannot be null.");
                                }
                            }
                            // Type and package must match across entries unless either side is a
                            // Play Pass subscription; with one entry this is skipped.
                            if (builder.a.size() > 1) {
                                SkuDetails firstSku = builder.a.get(0);
                                String firstType = firstSku.b();
                                List typeSkus = builder.a;
                                int typeCount = typeSkus.size();
                                for (int index = 0; index < typeCount; index++) {
                                    SkuDetails otherSku = (SkuDetails) typeSkus.get(index);
                                    if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                            && !firstType.equals(otherSku.b())) {
                                        throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                }
                                String firstPackage = firstSku.c();
                                List packageSkus = builder.a;
                                int packageCount = packageSkus.size();
                                for (int index = 0; index < packageCount; index++) {
                                    SkuDetails otherSku = (SkuDetails) packageSkus.get(index);
                                    if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                            && !firstPackage.equals(otherSku.c())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            }
                            BillingFlowParams params = new BillingFlowParams(null);
                            // The flag is true when the first entry's package value is non-empty.
                            params.a = !builder.a.get(0).c().isEmpty();
                            params.b = null;
                            params.d = null;
                            params.c = null;
                            params.e = 0;
                            params.f = builder.a;
                            params.g = false;
                            billingClient.f(mainActivity3, params);
                        } else if (billingConnector.enableLogging) {
                            Log.d("BillingConnector",
                                    "Billing client can not launch billing flow because SKU details are missing");
                        }
                    }
                    // The listener is attached even when no flow started, so purchase results
                    // reach the activity.
                    mainActivity3.billingConnector.billingListener = mainActivity3.billingListener;
                } else {
                    Toast.makeText(mainActivity3, mainActivity3.getString(R.string.piracy_detected), 1).show();
                }
                dialog4.dismiss();
                return;
            default:
                MainActivity2 mainActivity4 = activity;
                Dialog dialog5 = dialog;
                Objects.requireNonNull(mainActivity4);
                dialog5.dismiss();
                mainActivity4.hideSystemUi();
                mainActivity4.showInterstitialIfReady();
                return;
        }
    }

    public DialogClickListener(MainActivity2 mainActivity, Dialog dialog2, int i) {
        this.action = i;
        this.activity = mainActivity;
        this.dialog = dialog2;
    }
}
