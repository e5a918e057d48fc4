package app.main.ui;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fentavio.greenshark.MysticMainActivity;

import java.util.List;

/**
 * The store's answer to the premium product query. A purchase flow could only start from product
 * details; without them (the store is absent) nothing launches and the reason is logged.
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final MysticMainActivity activity;

    public SkuDetailsListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
            Log.d("BillingConnector", "Billing client can not launch billing flow because SKU details are missing: "
                    + billingResult.getDebugMessage());
        }
    }
}
