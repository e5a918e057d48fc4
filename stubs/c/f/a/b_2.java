// Stand-in for Glide under an obfuscated name (c.f.a.b_2): hands on to com.bumptech.glide.Glide.
package c.f.a;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class b_2 {
    private b_2() {
    }

    /** Glide.with(activity). */
    public static RequestManager g(Activity activity) {
        return Glide.with(activity);
    }
}
