// Stand-in for the Toasty library (es.dmoral.toasty.Toasty), the app's ToastUtil.
package toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast makeToast(Context context, int resId, int duration, boolean withIcon) {
        return makeToast(context, context.getString(resId), duration, withIcon);
    }

    /** A Toast carrying the text, shown in a rounded dark box with an optional leading icon. */
    public static Toast makeToast(Context context, CharSequence text, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, text, duration);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        // This stub gives every toast the same dark box and the system info icon, while Toasty
        // tints the box and picks the icon by toast kind: error, success, info or warning.
        background.setColor(0xE0323232);
        background.setCornerRadius(24 * density);
        box.setBackground(background);

        if (withIcon) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_dialog_info);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = pad / 2;
            box.addView(icon, lp);
        }
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(16);
        box.addView(label);

        toast.setView(box);
        return toast;
    }
}
