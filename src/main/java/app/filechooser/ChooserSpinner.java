package app.filechooser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.ListPopupWindow;

/** A spinner whose choices open in a list popup anchored to it; a clicked entry is selected and the popup closes. */
public class ChooserSpinner extends Spinner {
    public ListPopupWindow popup;

    public ChooserSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, Spinner.MODE_DROPDOWN);
    }

    @Override
    public boolean performClick() {
        popup = new ListPopupWindow(getContext());
        popup.setAdapter((android.widget.ListAdapter) getAdapter());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new SpinnerItemClickListener(this, popup));
        popup.show();
        return true;
    }
}
