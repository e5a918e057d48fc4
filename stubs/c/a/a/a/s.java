// Stand-in for Play Billing's BillingResults constants (obfuscated c.a.a.a.s).
package c.a.a.a;

public final class s {
    /** Developer error: an empty product type. */
    public static final g_2 g = new g_2(5, "SKU type can't be empty.");
    /** Developer error: an empty purchase token. */
    public static final g_2 j = new g_2(5, "Invalid purchase token.");
    /** Acknowledging is not supported by this client. */
    public static final g_2 b = new g_2(-2, "Client does not support acknowledge purchase.");
    /** The service is not connected. */
    public static final g_2 m = new g_2(-1, "Service disconnected.");

    private s() {
    }
}
