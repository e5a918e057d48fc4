package app.main.ui;

import android.util.Log;

import com.fentavio.greenshark.MysticMainActivity;

import java.util.List;

import c.a.a.a.g_2;

/**
 * The store's answer to the premium product query. A purchase flow could only start from product
 * details; without them (the store is absent) nothing launches and the reason is logged.
 */
public final class SkuDetailsListener {
    public final MysticMainActivity activity;

    public SkuDetailsListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    /**
     * When all three checks pass, nothing happens here.
     */
    public void a(g_2 billingResult, List<?> skuDetailsList) {
        // A nonzero a, a null list or an empty list all count as missing details; the message
        // appends b.
        if (billingResult.a != 0 || skuDetailsList == null || skuDetailsList.isEmpty()) {
            Log.d("BillingConnector", "Billing client can not launch billing flow because SKU details are missing: "
                    + billingResult.b);
        }
    }
}
