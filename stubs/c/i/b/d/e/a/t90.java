// Stand-in for the Tasks helpers under an obfuscated name (c.i.b.d.e.a.t90): hands on to com.google.android.gms.tasks.Tasks.
package c.i.b.d.e.a;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class t90 {
    private t90() {
    }

    /** Tasks.forResult. */
    public static <T> Task<T> d(T result) {
        return Tasks.forResult(result);
    }

    /** Tasks.call. */
    public static <T> Task<T> b(Executor executor, Callable<T> callable) {
        return Tasks.call(executor, callable);
    }
}
