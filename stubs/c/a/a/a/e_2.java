// Stand-in for Play Billing's BillingClientStateListener (obfuscated c.a.a.a.e_2).
package c.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished. */
    void a(g_2 billingResult);

    /** onBillingServiceDisconnected. */
    void b();
}
