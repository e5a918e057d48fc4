/*
 * Handles a tap in a spinner's popup list by selecting the matching spinner row and closing the
 * popup.
 */
package app.filechooser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.ListPopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final Object dialog;
    public final ChooserSpinner spinner;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Spinner spinner = this.spinner;
        Object dialog = this.dialog;
        Intrinsics.checkNotNullParameter(spinner, "this$0");
        // The row id, not the position, becomes the selection, so the popup's adapter must return
        // ids equal to spinner positions. dialog must be a ListPopupWindow, or the cast throws.
        spinner.setSelection((int) id);
        ((ListPopupWindow) dialog).dismiss();
    }

    public SpinnerItemClickListener(ChooserSpinner spinner, Object dialog) {
        this.spinner = spinner;
        this.dialog = dialog;
    }
}
