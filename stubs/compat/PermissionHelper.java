// Stand-in for androidx.core.app.ActivityCompat's permission callback (under an app-looking name).
package compat;

import androidx.core.app.ActivityCompat;

public final class PermissionHelper {
    private PermissionHelper() {
    }

    public interface PermissionResultListener extends ActivityCompat.OnRequestPermissionsResultCallback {
    }
}
