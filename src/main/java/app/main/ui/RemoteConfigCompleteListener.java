package app.main.ui;

import com.fentavio.greenshark.MysticMainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.main.MainActivity2;

/**
 * Completion of the Remote Config fetch: on success the values are activated and the flags copied
 * into prefs (MainActivity2.applyRemoteFlags reads the same Remote Config).
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    public final MysticMainActivity activity;

    public RemoteConfigCompleteListener(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch changes nothing; the values already active stay in use.
        if (task.isSuccessful()) {
            activity.remoteConfig.activate();
            ((MainActivity2) activity).remoteConfig = activity.remoteConfig;
            activity.applyRemoteFlags();
        }
    }
}
