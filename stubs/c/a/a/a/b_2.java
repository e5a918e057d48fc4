// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated c.a.a.a.b_2).
package c.a.a.a;

public interface b_2 {
    /** onAcknowledgePurchaseResponse. */
    void a(g_2 billingResult);
}
