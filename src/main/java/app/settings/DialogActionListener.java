/*
 * Handles clicks for several unrelated dialogs. The mode picks the action, and target and extra
 * are cast to the types that mode expects. Mode 0 finishes the do-not-disturb permission dialog
 * opened by SettingsToggleListener. The other modes act on a code entry, an item list and a
 * pager's text.
 */
package app.settings;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fentavio.greenshark.R;

import java.util.Objects;

import app.filechooser.CodeEntryController;
import app.filechooser.ItemSelectionController;
import app.filechooser.PagerEditor;
import app.main.MainActivity2;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode; // 3 = delete the code point at the pager's position, 2 = item selection, 1 = hex code entry apply, 0 = notification policy permission confirmed
    /**
     * Both are stored as Object, so a target or extra that does not match the mode throws
     * ClassCastException only when the dialog is clicked.
     */
    public final Object target;
    public final Object extra;

    public DialogActionListener(Object target, Object extra, int mode) {
        this.target = target;
        this.extra = extra;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                AboutFragment fragment = (AboutFragment) this.target;
                NotificationManager notificationManager = (NotificationManager) this.extra;
                Objects.requireNonNull(fragment);
                // Without policy access, refreshSettings resets the DND switch from DND_PREF
                // first, and then the system access screen is opened. With access, the immersive
                // UI is restored.
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    fragment.refreshSettings();
                    fragment.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                } else {
                    ((MainActivity2) fragment.getActivity()).hideSystemUi();
                    fragment.refreshSettings();
                }
                return;
            case 1:
                CodeEntryController controller = (CodeEntryController) this.target;
                EditText input = (EditText) this.extra;
                try {
                    // The text is parsed as base 16, so "1A" gives 26 and "ff" gives 255.
                    Integer parsedValue = Integer.valueOf(input.getText().toString(), 16);
                    // A result of -1 from checkCode means the code was not accepted, and that
                    // shows the same message as bad input.
                    if (controller.checkCode(parsedValue) == -1) {
                        Toast.makeText(controller.context, R.string.nocode, Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException exception) {
                    // Empty or non-hex text lands here and gets the same message as an unknown
                    // code.
                    Toast.makeText(controller.context, R.string.nocode, Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                ItemSelectionController controllerRef = (ItemSelectionController) this.target;
                ItemSelectionController.ItemAdapter adapterRef = (ItemSelectionController.ItemAdapter) this.extra;
                // which is the tapped row index, so the adapter item at that row is passed on as a
                // string.
                controllerRef.select(String.valueOf(adapterRef.getItem(which)));
                return;
            default:
                ViewPager viewPager = (ViewPager) this.target;
                PagerEditor pagerEditor = (PagerEditor) this.extra;
                // The pager position counts code points, not chars. For text "a😀b", position 2
                // gives start 3 and end 4 and deletes "b". Position 1 gives start 1 and end 3 and
                // deletes both halves of the emoji. A position past the last code point throws
                // IndexOutOfBoundsException.
                int position = viewPager.getCurrentItem();
                String page = pagerEditor.editText.getEditableText().toString();
                Editable text = pagerEditor.editText.getEditableText();
                int start = page.offsetByCodePoints(0, position);
                int end = page.offsetByCodePoints(start, 1);
                text.delete(start, end);
        }
    }
}
