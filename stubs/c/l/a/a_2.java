// Stand-in for the InAppUpdater library's update-info listener (obfuscated c.l.a.a_2): starts no update when none is available.
package c.l.a;

import android.util.Log;

import com.sanojpunchihewa.updatemanager.UpdateManager;

public class a_2 {
    public final UpdateManager manager;

    public a_2(UpdateManager manager) {
        this.manager = manager;
    }

    /** onSuccess: an update flow would start only when one is available; the store never offers one. */
    public void a(UpdateManager.AppUpdateInfo info) {
        if (info.availability == 2) {
            Log.d("InAppUpdateManager", "Update available");
        } else {
            Log.d("InAppUpdateManager", "No Update available");
        }
    }
}
