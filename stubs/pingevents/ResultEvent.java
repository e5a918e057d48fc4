// Stand-in for the ping library's totals (AndroidNetworkTools' PingStats).
package pingevents;

/** Totals of a finished {@link ping.Callbacks} run. */
public final class ResultEvent {
    public final int sent;
    public final int received;
    /** Mean round-trip time of the replies in milliseconds; 0 when none came. */
    public final float averageLatency;

    /**
     * Unlike the library's stats, this has no minimum, maximum or loss fields.
     */
    public ResultEvent(int sent, int received, float averageLatency) {
        this.sent = sent;
        this.received = received;
        this.averageLatency = averageLatency;
    }
}
