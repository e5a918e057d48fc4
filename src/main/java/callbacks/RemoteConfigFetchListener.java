package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.main.MainActivity2;

/**
 * Completion of a Remote Config fetch (action 2, from MainActivity2.initServices): on success the
 * fetched values are activated and the flags copied into prefs again.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Void>,
        Continuation<ConfigContainer, Boolean>, SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse> {
    public final MainActivity2 activity;
    public final int action;

    public RemoteConfigFetchListener(MainActivity2 activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Only a successful fetch activates; on failure the values already active stay in use.
            activity.remoteConfig.activate();
            activity.applyRemoteFlags();
        }
    }

    /** The Remote Config value the library continuations (actions 26 and 27) work on. */
    public Object value;

    /** Action 26: continuation after the fetched configs were written to the activated cache. */
    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig, int action) {
        // These constructors leave activity null, so onComplete works only with the MainActivity2
        // constructor.
        this.activity = null;
        this.value = remoteConfig;
        this.action = action;
    }

    /** Action 27: continuation after the fetched configs were cached; it resolves to the fetch response. */
    public RemoteConfigFetchListener(ConfigFetchHandler.FetchResponse fetchResponse, int action) {
        this.activity = null;
        this.value = fetchResponse;
        this.action = action;
    }

    /** Action 26: the activation succeeded when the activated configs were written. */
    @Override
    public Boolean then(Task<ConfigContainer> task) {
        // A failed write resolves to false instead of failing the chain.
        return task.isSuccessful();
    }

    /** Action 27: hands back the fetch response once its configs are cached. */
    @Override
    public Task<ConfigFetchHandler.FetchResponse> then(ConfigContainer putContainer) {
        // The container is ignored; the cast requires value to be a FetchResponse, which only the
        // action 27 constructor sets.
        return Tasks.forResult((ConfigFetchHandler.FetchResponse) this.value);
    }
}
