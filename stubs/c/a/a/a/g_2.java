// Stand-in for Play Billing's BillingResult (obfuscated c.a.a.a.g_2): a response code and a debug message.
package c.a.a.a;

public class g_2 {
    /** The response code (0 OK, 1 user cancelled, 3 billing unavailable, 7 already owned, -1 disconnected). */
    public int a;
    /** The debug message. */
    public String b;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
