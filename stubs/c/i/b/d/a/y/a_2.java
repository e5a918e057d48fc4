// Stand-in for a Google Mobile Ads full-screen ad (obfuscated c.i.b.d.a.y.a_2): no ad is ever ready.
package c.i.b.d.a.y;

import android.app.Activity;

public class a_2 {
    /** show: there is never an ad to show. */
    public void e(Activity activity) {
    }
}
