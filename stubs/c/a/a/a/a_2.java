// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated c.a.a.a.a_2).
package c.a.a.a;

public class a_2 {
    /** The purchase token. */
    public String a;

    public a_2(Object unused) {
    }
}
