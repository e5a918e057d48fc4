// Stand-in for the ping library (AndroidNetworkTools' Ping): pings a host N times on a background thread.
package ping;

import java.net.InetAddress;

import pingevents.ProgressEvent;
import pingevents.ResultEvent;

/**
 * Pings a host a given number of times, each with a timeout, on its own background thread,
 * and reports every reply to {@link Callback#onProgress} and the totals to
 * {@link Callback#onResult}. Callbacks arrive on that background thread; callers hop to the
 * UI thread themselves.
 *
 * <p>The Java system property {@value #HOST_PROPERTY}, when set, replaces the host the code
 * passes. Every run and test sets it to 127.0.0.1 so that the host written in the status pages
 * (8.8.8.8) is never reached.
 */
public final class Callbacks {

    /** System property naming the host that is pinged instead of the one passed in. */
    public static final String HOST_PROPERTY = "ping.host";

    /** Receives the result of each ping, the totals, or the failure that stopped the run. */
    public interface Callback {
        /** One ping: its round-trip time in ms, 0 when no reply came within the timeout. */
        void onProgress(ProgressEvent event);

        /** All pings done. */
        void onResult(ResultEvent event);

        /** The host could not be resolved or pinged; no further callbacks follow. */
        void onError(Exception exception);
    }

    private final String host;
    private int timeoutMillis = 1000;
    private int count = 1;

    private Callbacks(String host) {
        this.host = host;
    }

    public static Callbacks forHost(String host) {
        return new Callbacks(host);
    }

    public Callbacks setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public Callbacks setCount(int count) {
        this.count = count;
        return this;
    }

    /** Starts the pings on a new background thread. */
    public void start(final Callback callback) {
        // The ping.host override exists only in this stub; the library pings the host it is given.
        final String target = targetHost(host);
        final int timeout = timeoutMillis;
        final int times = count;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ping(target, timeout, times, callback);
            }
        }, "ping " + target);
        thread.setDaemon(true);
        thread.start();
    }

    /** The host that is really pinged: the {@value #HOST_PROPERTY} property when set. */
    static String targetHost(String requested) {
        String override = System.getProperty(HOST_PROPERTY);
        return override != null && !override.trim().isEmpty() ? override.trim() : requested;
    }

    private static void ping(String host, int timeout, int times, Callback callback) {
        int received = 0;
        float total = 0f;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < times; i++) {
                long start = System.nanoTime();
                // This stub only calls InetAddress.isReachable; the library first tries the system
                // ping command.
                boolean reachable = address.isReachable(timeout);
                float latency = reachable ? (System.nanoTime() - start) / 1_000_000f : 0f;
                if (reachable) {
                    received++;
                    total += latency;
                }
                callback.onProgress(new ProgressEvent(latency));
            }
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onResult(new ResultEvent(times, received, received == 0 ? 0f : total / received));
    }
}
