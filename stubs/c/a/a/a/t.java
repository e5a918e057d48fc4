// Stand-in for Play Billing's per-product entry of a product-details query (obfuscated c.a.a.a.t).
package c.a.a.a;

public class t {
    public final String a;

    public t(String sku, Object unused) {
        this.a = sku;
    }
}
