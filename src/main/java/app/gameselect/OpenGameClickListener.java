/*
 * Checks that the dialog's selected package is still installed before launching it. If it is
 * found, DispatchRunnable action 0 is posted to the UI thread of the hosting MainActivity2 with
 * the adapter and the three dialog controls. If not, the open button is made clickable again and a
 * not-found toast is shown.
 */
package app.gameselect;

import app.main.MainActivity2;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fentavio.greenshark.R;

import toast.ToastUtil;

public final class OpenGameClickListener implements View.OnClickListener {

    public final GameListAdapter adapter;

    public final RelativeLayout layout;

    public final ImageView closeIcon;
    public final ImageView deleteIcon;

    public OpenGameClickListener(GameListAdapter adapter,
                                 RelativeLayout layout,
                                 ImageView closeIcon,
                                 ImageView deleteIcon) {
        this.adapter = adapter;
        this.layout = layout;
        this.closeIcon = closeIcon;
        this.deleteIcon = deleteIcon;
    }

    @Override
    public final void onClick(View v) {
        final String packageName = adapter.selectedPackage;

        PackageManager packageManager = adapter.context.getPackageManager();
        boolean packageExist = true;
        try {
            // Only whether this throws matters; the returned info is ignored.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageExist = false;
        }
        // runOnUiThread runs the task at once when called on the UI thread, as click handlers are,
        // so the launch happens within this click.
        if (packageExist) {
            ((MainActivity2) adapter.context).runOnUiThread(
                    new DispatchRunnable(adapter, layout, closeIcon, deleteIcon, 0));
        } else {
            layout.setClickable(true);
            ToastUtil.makeToast(
                    adapter.context,
                    R.string.app_not_found,
                    Toast.LENGTH_LONG, true).show();
        }
    }
}
