// Stand-in for the InAppUpdater library's UpdateManager (Play in-app update): the store never offers an update.
package com.sanojpunchihewa.updatemanager;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executor;

public class UpdateManager {
    /** The one instance. */
    public static UpdateManager instance;

    public final AppCompatActivity activity;
    /** The update mode: 0 flexible, 1 immediate. */
    public int mode = 0;
    /** The appUpdateInfo task: it answers that no update is available. */
    public final UpdateInfoTask appUpdateInfoTask = new UpdateInfoTask();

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

    /** The appUpdateInfo task. */
    public static class UpdateInfoTask {
        public void addOnSuccessListener(Executor executor, UpdateInfoListener listener) {
            executor.execute(() -> listener.onSuccess(new AppUpdateInfo(1)));
        }
    }
}
