// Stand-in for Remote Config's fetch continuation (obfuscated c.i.e.w.a_2): completes with nothing.
package c.i.e.w;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class a_2 implements SuccessContinuation<Void, Void> {
    public static final a_2 a = new a_2();

    @Override
    public Task<Void> then(Void unused) {
        return Tasks.forResult(null);
    }
}
