// Stand-in for Remote Config's setDefaultsAsync continuation (obfuscated c.i.e.w.c_2): completes with nothing.
package c.i.e.w;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import c.i.e.w.p.k_2;

public final class c_2 implements SuccessContinuation<k_2, Void> {
    public static final c_2 a = new c_2();

    @Override
    public Task<Void> then(k_2 container) {
        return Tasks.forResult(null);
    }
}
