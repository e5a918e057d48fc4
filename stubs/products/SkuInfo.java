// Stand-in for the billing connector library's product model (SkuInfo).
package products;

import com.android.billingclient.api.SkuDetails;

/** A product the store returned, with its store details. */
public final class SkuInfo {
    public final SkuDetails skuDetails;

    public SkuInfo(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }
}
