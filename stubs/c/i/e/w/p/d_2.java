// Stand-in for Remote Config's fetch continuation (obfuscated c.i.e.w.p.d_2): hands on to the stand-in's fetch.
package c.i.e.w.p;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class d_2 implements Continuation<k_2, Task<Void>> {
    public final l_2 handler;
    public final long minimumFetchIntervalInSeconds;

    public d_2(l_2 handler, long minimumFetchIntervalInSeconds) {
        this.handler = handler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    @Override
    public Task<Void> then(Task<k_2> cached) {
        return handler.config.h.fetch(minimumFetchIntervalInSeconds);
    }
}
