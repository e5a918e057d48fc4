// Stand-in for Remote Config's ConfigFetchHandler (obfuscated c.i.e.w.p.l_2): there is no server.
package c.i.e.w.p;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import c.i.e.w.i_2;

public class l_2 {
    public final i_2 config;
    /** The executor (runs continuations at once). */
    public final Executor e = Runnable::run;
    /** The fetched-configs cache; nothing was ever fetched. */
    public final Fetched g = new Fetched();

    public l_2(i_2 config) {
        this.config = config;
    }

    public static class Fetched {
        /** get: no configs were fetched. */
        public Task<k_2> b() {
            return Tasks.forResult(null);
        }
    }
}
