// Stand-in for Play Billing's PurchasesUpdatedListener (obfuscated c.a.a.a.h_2).
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    /** onPurchasesUpdated. */
    void C(g_2 billingResult, List<Purchase> purchases);
}
