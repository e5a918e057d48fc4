// Stand-in for the InAppUpdater library's UpdateManager (Play in-app update): the store never offers an update.
package com.sanojpunchihewa.updatemanager;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

import c.l.a.a_2;

public class UpdateManager {
    /** The one instance. */
    public static UpdateManager k;

    public final AppCompatActivity activity;
    /** The update mode: 0 flexible, 1 immediate. */
    public int m = 0;
    /** The appUpdateInfo task: it answers that no update is available. */
    public final UpdateInfoTask o = new UpdateInfoTask();

    public UpdateManager(AppCompatActivity activity) {
        this.activity = activity;
        Log.d("InAppUpdateManager", "Instance created");
    }

    /** Play Core's AppUpdateInfo: only the availability (1 = UPDATE_NOT_AVAILABLE, 2 = UPDATE_AVAILABLE). */
    public static class AppUpdateInfo {
        public final int availability;

        public AppUpdateInfo(int availability) {
            this.availability = availability;
        }
    }

    /** The appUpdateInfo task; c(executor, listener) is addOnSuccessListener. */
    public static class UpdateInfoTask {
        public void c(Executor executor, a_2 listener) {
            executor.execute(() -> listener.a(new AppUpdateInfo(1)));
        }
    }
}
