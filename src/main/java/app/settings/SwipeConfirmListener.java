/*
 * Holds four untyped values whose meaning depends on which interface is called. As the network
 * dialog's swipe listener, it takes a SwitcherFragment and the dialog's views and posts
 * DispatchRunnable action 1 to the UI thread. As a Task continuation, it is a remote config fetch
 * step. It checks the installation-id and auth-token tasks and fetches from the backend with their
 * results. When new configs arrive, it writes them to the fetched cache before passing the
 * response on.
 */
package app.settings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import app.gameselect.DispatchRunnable;

import callbacks.RemoteConfigFetchListener;

import in.shadowfax.proswipebutton.ProSwipeButton;

import java.util.Date;

// Serves both as the network dialog's swipe listener and as a remote config fetch continuation
public final class SwipeConfirmListener implements ProSwipeButton.OnSwipeListener, Continuation {
    /**
     * The four values play different roles on each path. For the swipe they are the fragment,
     * button, hint view and dialog. For then() they are a ConfigFetchHandler, the installation-id
     * task, the auth-token task and the fetch Date. A value of the wrong type fails with
     * ClassCastException when it is used, not at construction.
     */
    public final Object handler;
    public final Object installationTask;
    public final Object tokenTask;
    public final Object fetchTime;

    public SwipeConfirmListener(Object handler, Object installationTask, Object tokenTask, Object fetchTime) {
        this.handler = handler;
        this.installationTask = installationTask;
        this.tokenTask = tokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public void onSwipeConfirm() {
        // The swipe starts the hint countdown (DispatchRunnable action 1), which then opens the
        // radio-info screen; the four values are the fragment, button, hint view and dialog.
        ((SwitcherFragment) this.handler).getActivity().runOnUiThread(new DispatchRunnable(this.handler, this.installationTask, this.tokenTask, this.fetchTime, 1));
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.handler;
        Task installationIdTask = (Task) this.installationTask;
        Task installationTokenTask = (Task) this.tokenTask;
        Date date = (Date) this.fetchTime;
        // The incoming task is never read; readiness comes from these two tasks. isSuccessful() is
        // false for an unfinished task, so an incomplete task is reported as a failure here
        // instead of throwing from getResult(). The id check runs first, so when both tasks failed
        // only the id error is reported.
        if (!installationIdTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        }
        if (!installationTokenTask.isSuccessful()) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", installationTokenTask.getException()));
        }
        String installationId = (String) installationIdTask.getResult();
        String installationToken = ((InstallationTokenResult) installationTokenTask.getResult()).getToken();
        // A FirebaseRemoteConfigException from the backend call is turned into a failed Task below
        // instead of being thrown to the caller.
        try {
            ConfigFetchHandler.FetchResponse fetchResponse = configFetchHandler.fetchFromBackend(installationId, installationToken, date);
            // Any other status is returned as is; only fetched updates go on to the write step below.
            if (fetchResponse.getStatus() != ConfigFetchHandler.FetchResponse.BACKEND_UPDATES_FETCHED) {
                return Tasks.forResult(fetchResponse);
            }
            // The cache write runs first. The RemoteConfigFetchListener step, built with the
            // response and 27, runs on the handler's executor only if that write succeeds. A
            // failed write fails the returned Task.
            return configFetchHandler.fetchedConfigsCache.put(fetchResponse.getFetchedConfigs()).onSuccessTask(configFetchHandler.executor, new RemoteConfigFetchListener(fetchResponse, 27));
        } catch (FirebaseRemoteConfigException exception) {
            return Tasks.forException(exception);
        }
    }
}
