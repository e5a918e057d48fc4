// Stand-in for the in-app billing connector library (moisoni97 google-inapp-billing BillingConnector): answers unpaid.
package billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

import products.SkuInfo;

/**
 * Connects to a {@link BillingClient} that never becomes ready, so no product is ever fetched,
 * {@link #fetchedSkuInfoList} stays empty and nothing can be bought.
 */
public class BillingConnector {
    public List<String> productIds = new ArrayList<>();
    public boolean autoAcknowledge;
    public boolean autoConsume;
    public boolean enableLogging;
    public BillingListener billingListener;
    public BillingClient billingClient;
    /** Products whose details the store returned; the store never answers, so always empty. */
    public final List<SkuInfo> fetchedSkuInfoList = new ArrayList<>();

    /** The context and licence key would reach the store, which is absent. */
    public BillingConnector(Context context, String licenseKey) {
    }

    /** Creates the client; with no store behind it, it never connects. */
    public BillingConnector connect() {
        // Unlike the library, which starts the store connection here, this client is never ready.
        billingClient = new BillingClient();
        if (enableLogging) {
            Log.d("BillingConnector", "Billing service unavailable: no products fetched");
        }
        return this;
    }

    /** True only when the client is ready and the store returned details for this product. */
    public boolean canPurchase(String skuId) {
        if (billingClient == null || !billingClient.isReady()) {
            return false;
        }
        for (SkuInfo info : fetchedSkuInfoList) {
            if (skuId.equals(info.skuDetails.getSku())) {
                return true;
            }
        }
        return false;
    }
}
