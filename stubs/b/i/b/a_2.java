// Stand-in for androidx.core's ActivityCompat under an obfuscated name (b.i.b.a_2): hands on to ActivityCompat.
package b.i.b;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class a_2 {
    private a_2() {
    }

    /** requestPermissions. */
    public static void c(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
