// Stand-in for the InAppUpdater library's update-info listener: starts no update when none is available.
package com.sanojpunchihewa.updatemanager;

import android.util.Log;

public class UpdateInfoListener {
    public final UpdateManager manager;

    public UpdateInfoListener(UpdateManager manager) {
        this.manager = manager;
    }

    /** An update flow would start only when one is available; the store never offers one. */
    public void onSuccess(UpdateManager.AppUpdateInfo info) {
        if (info.availability == 2) {
            Log.d("InAppUpdateManager", "Update available");
        } else {
            Log.d("InAppUpdateManager", "No Update available");
        }
    }
}
