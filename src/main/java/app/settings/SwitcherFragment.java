/*
 * Base fragment for the settings screens. Subclasses supply their view through createView, and the
 * base adds helpers that build and show the app's dialogs. The network, temperature and storage
 * dialogs are non-cancelable, and each close button goes through DialogButtonAction. The network
 * dialog's swipe button goes through SwipeConfirmListener instead. activeDialog is static, so
 * every instance shares it, and ThemeDialogClickListener dismisses it, so it must be set before
 * that listener fires.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fentavio.greenshark.R;
import com.bumptech.glide.Glide;
import com.natasa.progressviews.CircleProgressBar;

import in.shadowfax.proswipebutton.ProSwipeButton;

import java.util.List;
import java.util.UUID;

import app.cleaner.ui.DialogClickHandler;
import prefs.PrefsHelper;
import toast.ToastUtil;

abstract public class SwitcherFragment extends Fragment {
    public static Dialog activeDialog;
    /**
     * Set by AboutFragment and ThemeChoiceClickListener and written to APP_THEME_PREF by
     * ThemeDialogClickListener.
     */
    public int selectedTheme;
    /**
     * These are the values stored by theme rows two to four. They start as PrefsHelper's theme
     * constants but are public and not final, so code outside this class can change them.
     */
    public int choiceFirst = PrefsHelper.mysticTheme;
    public int choiceSecond = PrefsHelper.neonTheme;
    public int choiceThird = PrefsHelper.hexagonTheme;

    abstract public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns true when the package manager knows the name. A missing package surfaces as
     * NameNotFoundException, which maps to false. The method needs an attached activity.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.greenshark_icon);
        builder.setTitle(getString(R.string.switcher_note_title));
        builder.setMessage(getString(R.string.switcher_hint));

        builder.setPositiveButton("Ok", new DialogClickHandler(this, 1));
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // An AlertDialog's buttons exist only after show(), so the colour is applied after the
        // dialog is displayed. Calling getButton earlier returns null.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.greenshark_colorAccent));
    }

    public void showNetworkDialog(String result) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.greenshark_dialog_netwok);

        ImageView dialogImg = dialog.findViewById(R.id.dialog_image_bg);
        TextView ping_tv = dialog.findViewById(R.id.ping_tv);
        TextView switcher_hint = dialog.findViewById(R.id.hint_switcher_tv);
        TextView wifi_hint = dialog.findViewById(R.id.wifi_hint_tv);
        ProSwipeButton proSwipeBtn = dialog.findViewById(R.id.swipe_btn);
        Button close_btn = dialog.findViewById(R.id.close_btn);
        LinearLayout switcher_container = dialog.findViewById(R.id.switcher_container);

        Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(dialogImg);

        // Scans every network: a connected WIFI entry sets isWifiConn and a connected MOBILE entry
        // sets isMobileConn. Both flags can be true at once.
        boolean isWifiConn = false;
        boolean isMobileConn = false;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connMgr.getAllNetworkInfo();
        for (NetworkInfo networkInfo : networks) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected()) {
                    isWifiConn = true;
                }
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    isMobileConn = true;
                }
            }
        }
        // The Wi-Fi branch runs first and the mobile branch can undo it. With both connected the
        // mobile result wins: the Wi-Fi hint shows and the switcher follows the preferences. With
        // neither connected, both views keep the layout's visibility.
        if (isWifiConn) {
            switcher_container.setVisibility(View.GONE);
            wifi_hint.setVisibility(View.GONE);
        }
        if (isMobileConn) {
            // Both preferences default to true when unset, so the switcher hides only if one of
            // them was stored as false.
            if (PrefsHelper.getBoolean("NET_SWITCH_SUPPORT_PREF", true) && PrefsHelper.getBoolean("NETWORK_PREF", true)) {
                switcher_container.setVisibility(View.VISIBLE);
            } else
                switcher_container.setVisibility(View.GONE);
            wifi_hint.setVisibility(View.VISIBLE);
        }

        ping_tv.setText(result);

        // The argument order must match what SwipeConfirmListener's swipe path unpacks: fragment,
        // button, hint view, dialog.
        proSwipeBtn.setOnSwipeListener(new SwipeConfirmListener(this, proSwipeBtn, switcher_hint, dialog));
        dialog.show();
        // Back presses and outside taps no longer close the dialog, so the close button and the
        // swipe are the only ways forward.
        dialog.setCancelable(false);
        close_btn.setOnClickListener(new DialogButtonAction(this, dialog, 1));
    }

    public void showTemperatureDialog(String temperature) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.greenshark_dialog_temperature);

        ImageView dialogImg = dialog.findViewById(R.id.dialog_image_bg);
        TextView dialog_temperature_tv = dialog.findViewById(R.id.dialog_temperature_tv);
        Button close_btn = dialog.findViewById(R.id.close_btn);

        Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(dialogImg);
        dialog_temperature_tv.setText(temperature);

        dialog.show();
        dialog.setCancelable(false);
        close_btn.setOnClickListener(new DialogButtonAction(this, dialog, 0));
    }

    public void showStorageDialog() {
        // StorageStatsManager exists only from API 26, so older devices get a toast instead of the
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.greenshark_dialog_storage);

            ImageView dialogImg = dialog.findViewById(R.id.dialog_image_bg);
            TextView dialog_total_tv = dialog.findViewById(R.id.total_storage);
            TextView dialog_used_tv = dialog.findViewById(R.id.used_storage);
            TextView dialog_free_tv = dialog.findViewById(R.id.free_storage);
            Button close_btn = dialog.findViewById(R.id.close_btn);
            CircleProgressBar storage_progressbar = dialog.findViewById(R.id.storage_progressbar);
            TextView storage_percent_tv = dialog.findViewById(R.id.storage_percent_tv);

            Glide.with(getActivity()).load(R.drawable.greenshark_dialog).into(dialogImg);

            StorageStatsManager storageStatsManager = (StorageStatsManager)
                    getActivity().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager)
                    getActivity().getSystemService(Context.STORAGE_SERVICE);

            // If either service is missing, the method returns before show(), so neither a dialog
            // nor a toast appears.
            if (storageManager == null || storageStatsManager == null) {
                return;
            }

            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            // Each volume overwrites the same text views and progress bar. The dialog therefore
            // ends up showing the last volume whose stats were read without error.
            for (StorageVolume storageVolume : storageVolumes) {
                UUID uuid;
                String uuidStr = storageVolume.getUuid();
                // Any failure for one volume is swallowed and that volume is skipped, leaving
                // earlier values in place. Examples are an id that UUID.fromString rejects or an
                // IOException from the stats calls.
                try {
                    // A volume without a UUID string is queried under StorageManager.UUID_DEFAULT;
                    // any other id is parsed as a UUID.
                    if (uuidStr == null) {
                        uuid = StorageManager.UUID_DEFAULT;
                    } else {
                        uuid = UUID.fromString(uuidStr);
                    }

                    dialog_total_tv.setText(Formatter.formatShortFileSize(getActivity(),
                            storageStatsManager.getTotalBytes(uuid)));
                    // Used space is total minus free. For example, 64 GB total with 20 GB free
                    // shows 44 GB used.
                    dialog_used_tv.setText(Formatter.formatShortFileSize(getActivity(),
                            (storageStatsManager.getTotalBytes(uuid) - storageStatsManager.getFreeBytes(uuid))));
                    dialog_free_tv.setText(Formatter.formatShortFileSize(getActivity(),
                            storageStatsManager.getFreeBytes(uuid)));

                    // The free share. Example: 20 GB free of 64 GB gives (int)(0.3125 × 100) = 31.
                    int deviceStorageFreePercent = (int)
                            (((float) storageStatsManager.getFreeBytes(uuid)
                                    / (float) storageStatsManager.getTotalBytes(uuid)) * 100);
                    storage_progressbar.setProgress(deviceStorageFreePercent);
                    storage_percent_tv.setText(deviceStorageFreePercent + "%");
                } catch (Exception ignored) {
                }
            }

            // The dialog is shown even when every volume failed; the views then keep the layout's
            // text.
            dialog.show();
            dialog.setCancelable(false);
            close_btn.setOnClickListener(new DialogButtonAction(this, dialog, 2));
        } else {
            ToastUtil.makeToast(getActivity(), getString(R.string.went_wrong), Toast.LENGTH_LONG, true).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // Runs after createView; subclasses that read preferences there open PrefsHelper themselves.
        PrefsHelper.init(getActivity());
        return view;
    }
}
