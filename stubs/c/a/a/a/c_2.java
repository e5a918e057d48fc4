// Stand-in for Play Billing's BillingClient (obfuscated c.a.a.a.c_2).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public abstract class c_2 {
    /** queryPurchases(skuType). */
    public abstract PurchasesResult b(String skuType);

    /** Play Billing's Purchase.PurchasesResult: the owned purchases (field a). */
    public static class PurchasesResult {
        public final g_2 b;
        public final List<Purchase> a;

        public PurchasesResult(g_2 billingResult, List<Purchase> purchases) {
            this.b = billingResult;
            this.a = purchases;
        }
    }
}
