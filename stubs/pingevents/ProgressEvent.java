// Stand-in for the ping library's per-ping result (AndroidNetworkTools' PingResult).
package pingevents;

/** One ping of a {@link ping.Callbacks} run. */
public final class ProgressEvent {
    /** Round-trip time in milliseconds; 0 when no reply came within the timeout. */
    public final float latency;

    /**
     * Unlike the library's result, this has no reachable flag.
     */
    public ProgressEvent(float latency) {
        this.latency = latency;
    }
}
