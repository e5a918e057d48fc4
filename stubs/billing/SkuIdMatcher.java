// Stand-in for the billing connector library's product-id filter lambda (skuInfo -> id equals skuId).
package billing;

import java.util.function.Predicate;

import products.SkuInfo;

/** Matches the {@link SkuInfo} whose product id equals the given one. */
public final class SkuIdMatcher implements Predicate<SkuInfo> {
    private final String skuId;

    /** The int is the decompiled lambda's index and selects nothing. */
    public SkuIdMatcher(String skuId, int unused) {
        this.skuId = skuId;
    }

    @Override
    public boolean test(SkuInfo skuInfo) {
        return skuId.equals(skuInfo.skuDetails.getSku());
    }
}
