// Stand-in for Play Core's TaskExecutors (obfuscated c.i.b.f.a.h.d_2): hands on to the gms main-thread executor.
package c.i.b.f.a.h;

import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class d_2 {
    /** MAIN_THREAD. */
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private d_2() {
    }
}
