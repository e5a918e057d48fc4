// Stand-in for the Toasty toast library under an obfuscated name (d.a.a.b_2): hands on to toast.ToastUtil.
package d.a.a;

import android.content.Context;
import android.widget.Toast;

import toast.ToastUtil;

public final class b_2 {
    private b_2() {
    }

    public static Toast e(Context context, int resId, int duration, boolean withIcon) {
        return ToastUtil.makeToast(context, resId, duration, withIcon);
    }
}
