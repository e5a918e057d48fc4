/*
 * Buttons 0, 1 and 2 follow one pattern: set the other two flags back to true with grey buttons,
 * then flip their own flag and sort f.items in place with one of a pair of MediaComparators. A
 * flag set to true means its button is grey. A click that clears it colors the button with the
 * accent and sorts with the forward comparator; the next click restores it and sorts with the
 * reversed one. After every sort click at most one of the three flags is false. The default branch
 * changes neither flags nor order.
 */
package app.cleaner.ui2;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import app.cleaner.ui.DialogClickHandler;
import app.cleaner.ui.DismissListener;

import com.fentavio.greenshark.R;

import java.util.Collections;

import media.FileListFragment;

import sort.MediaComparators;

/**
 * Click handler for the sort buttons of a FileListFragment. Modes 0, 1 and 2 toggle sorting by
 * name, date and size; any other mode asks to confirm deleting the selected items.
 */
public final class SortToggleListener implements View.OnClickListener {
    public final int mode;
    public final FileListFragment fragment;

    public SortToggleListener(FileListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FileListFragment f = fragment;
        int i = mode;
        switch (i) {
            case 0: {
                // Resets the two other sorts so that a previous date or size order loses its
                // accent before name takes over.
                if(!f.dateSortOn || !f.sizeSortOn)
                {
                    f.dateSortOn = true;
                    f.sizeSortOn = true;
                    f.dateButton.setTextColor(f.getResources().getColor(R.color.grey));
                    f.sizeButton.setTextColor(f.getResources().getColor(R.color.grey));
                }
                // Trace from all flags true: the first click sets nameSortOn false and sorts
                // BY_NAME. A second click sets it true and sorts BY_NAME_REVERSED, so clicks
                // alternate between the two orders.
                if(f.nameSortOn)
                {
                    f.nameSortOn = false;
                    f.nameButton.setTextColor(f.getResources().getColor(R.color.greenshark_colorAccent));
                    Collections.sort(f.items, MediaComparators.BY_NAME);
                }
                else
                {
                    f.nameSortOn =true;
                    f.nameButton.setTextColor(f.getResources().getColor(R.color.grey));
                    Collections.sort(f.items,MediaComparators.BY_NAME_REVERSED);
                    Log.e("State", "Disabled");
                }
                // Collections.sort reorders the list the adapter shows, so the adapter must be
                // told or the screen keeps the old order.
                f.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                // Same pattern as case 0, for date.
                if(!f.nameSortOn || !f.sizeSortOn)
                {
                    f.nameSortOn = true;
                    f.sizeSortOn = true;
                    f.nameButton.setTextColor(f.getResources().getColor(R.color.grey));
                    f.sizeButton.setTextColor(f.getResources().getColor(R.color.grey));
                }
                if(f.dateSortOn)
                {
                    f.dateSortOn = false;
                    f.dateButton.setTextColor(f.getResources().getColor(R.color.greenshark_colorAccent));
                    Collections.sort(f.items, MediaComparators.BY_DATE);
                    Log.e("State", "Toggled");
                }
                else
                {
                    f.dateSortOn =true;
                    f.dateButton.setTextColor(f.getResources().getColor(R.color.grey));
                    Collections.sort(f.items,MediaComparators.BY_DATE_REVERSED);
                    Log.e("State", "Disabled");
                }
                f.adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                // Same pattern as case 0, for size.
                if(!f.nameSortOn || !f.dateSortOn)
                {
                    f.nameSortOn = true;
                    f.dateSortOn = true;
                    f.nameButton.setTextColor(f.getResources().getColor(R.color.grey));
                    f.dateButton.setTextColor(f.getResources().getColor(R.color.grey));
                }
                if(f.sizeSortOn)
                {
                    f.sizeSortOn = false;
                    f.sizeButton.setTextColor(f.getResources().getColor(R.color.greenshark_colorAccent));
                    Collections.sort(f.items, MediaComparators.BY_SIZE);
                    Log.e("State", "Toggled");
                }
                else
                {
                    f.sizeSortOn =true;
                    f.sizeButton.setTextColor(f.getResources().getColor(R.color.grey));
                    Collections.sort(f.items,MediaComparators.BY_SIZE_REVERSED);
                    Log.e("State", "Disabled");
                }
                f.adapter.notifyDataSetChanged();
                return;
            }
            default: {
                // With nothing selected the click does nothing. Otherwise YES passes control to
                // DialogClickHandler with mode 4, and NO goes to DismissListener.instanceTwo.
                if (!f.selectedItems.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(f.getContext());
                    builder.setMessage(f.getString(R.string.delete_verification))
                    .setCancelable(true)
                    .setPositiveButton("YES", new DialogClickHandler(f, 4))
                    .setNegativeButton("NO", DismissListener.instanceTwo).create().show();
                }
                return;
            }
        }
    }
}
