// Stand-in for FirebaseRemoteConfig (obfuscated c.i.e.w.i_2): hands on to the Remote Config stand-in
// com.google.firebase.remoteconfig.FirebaseRemoteConfig (the app's defaults; a fetch brings nothing new).
package c.i.e.w;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import c.i.e.w.p.k_2;
import c.i.e.w.p.l_2;

public class i_2 {
    private static i_2 instance;

    /** The Remote Config this hands on to. */
    public final FirebaseRemoteConfig h = FirebaseRemoteConfig.getInstance();
    /** The application context. */
    public final Context a;
    /** The defaults cache: c(container) stores the container's configs as the defaults. */
    public final Defaults f = new Defaults();
    /** The executor (runs tasks at once). */
    public final Executor c_4 = Runnable::run;
    /** The fetch handler. */
    public final l_2 g = new l_2(this);

    private i_2(Context context) {
        this.a = context;
    }

    static synchronized i_2 instance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new i_2(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** activate. */
    public Task<Boolean> a() {
        return h.activate();
    }

    public class Defaults {
        /** put. */
        public Task<k_2> c(k_2 container) {
            Map<String, Object> defaults = new HashMap<>();
            for (Iterator<String> keys = container.b.keys(); keys.hasNext(); ) {
                String key = keys.next();
                defaults.put(key, container.b.opt(key));
            }
            h.setDefaultsAsync(defaults);
            return Tasks.forResult(container);
        }
    }
}
