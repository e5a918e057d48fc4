/*
 * Packs three untyped values into one object that serves as a callback for several libraries, and
 * each interface method casts them to the types it needs. invoke passes a track change to an
 * analytics listener, execute hands an event to the transport scheduler inside a synchronization
 * guard, then decides whether a fetched remote config must be activated, and onClick removes a
 * whitelist entry. A caller must fill the three fields with the types of the one method it
 * triggers, or that method fails with ClassCastException.
 */
package app.cleaner.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Button;

import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.fentavio.greenshark.cachecleaner.controllers.WhitelistActivity;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import callbacks.RemoteConfigFetchListener;
import contracts.DialogHandle;
import dialog.BaseDialog;

import java.util.HashSet;
import java.util.Objects;

public final class CompositeCallback implements BaseDialog.OnClickListener,
    Continuation, SynchronizationGuard.CriticalSection,
    ListenerSet.Event {

    /**
     * Meaning depends on the method used: the analytics event time, the scheduler, the remote
     * config instance or the whitelist activity.
     */
    public final Object first;
    /**
     * The tracks, the transport context, the fetch task or the whitelist entry string, depending
     * on the method used.
     */
    public final Object second;
    /**
     * The event, the activated-config task or the button showing the entry; invoke does not read
     * it.
     */
    public final Object third;

    public CompositeCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void invoke(Object object) {
        ((AnalyticsListener) object).onTracksChanged((AnalyticsListener.EventTime) this.first, (Tracks) this.second);
    }

    @Override
    public Object execute() {
        // The scheduler's event store and work scheduler are private in the library; its public
        // schedule() persists the event and schedules the upload.
        ((DefaultScheduler) this.first).schedule((TransportContext) this.second, (EventInternal) this.third, error -> { });
        return null;
    }

    @Override
    public Object then(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.first;
        Task fetchTask = (Task) this.second;
        Task activatedTask = (Task) this.third;
        // A failed fetch or one that produced no config resolves to false without activating
        // anything.
        if (fetchTask.isSuccessful() && fetchTask.getResult() != null) {
            ConfigContainer fetched = (ConfigContainer) fetchTask.getResult();
            if (activatedTask.isSuccessful()) {
                ConfigContainer activated = (ConfigContainer) activatedTask.getResult();
                // the fetched configs were already activated
                if (activated != null && fetched.getFetchTime().equals(activated.getFetchTime())) {
                    return Tasks.forResult(Boolean.FALSE);
                }
            }
            // Otherwise the fetched config is stored as the activated one and work continues on
            // the remote config's executor; the resulting task's value comes from the listener
            // built with kind 26.
            return remoteConfig.activatedConfigsCache.put(fetched).continueWith(remoteConfig.executor, new RemoteConfigFetchListener(remoteConfig, 26));
        }
        return Tasks.forResult(Boolean.FALSE);
    }

    @Override
    public void onClick(DialogHandle dialogHandle, int which) {
        Object object = this.first;
        Object object2 = this.second;
        Object object3 = this.third;
        String str = (String) object2;
        WhitelistActivity whitelistActivity = (WhitelistActivity) object;
        Button button = (Button) object3;
        Dialog dialog = ((BaseDialog) dialogHandle).dialog;
        Objects.requireNonNull(dialog, "Called method on null Dialog. " +
                "Create dialog using `Builder` before calling on Dialog");
        dialog.dismiss();
        WhitelistActivity.whitelist.remove(str);
        SharedPreferences sharedPreferences = MainActivity.prefs;
        // A fresh copy goes to the editor, so the stored set is separate from the static whitelist
        // that later clicks keep changing; apply writes asynchronously.
        sharedPreferences.edit().putStringSet("whitelist", new HashSet<>(WhitelistActivity.whitelist)).apply();
        whitelistActivity.listLayout.removeView(button);
    }
}
