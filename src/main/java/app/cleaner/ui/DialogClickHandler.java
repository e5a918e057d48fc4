/*
 * Handles a dialog button press in one of several ways chosen by mode, with target cast to the
 * object that mode expects. Modes 0 to 3 act on the main activity, a settings fragment, a choice
 * dialog or an entries dialog and return at once. Any other mode deletes the selected files of a
 * file list fragment, drops the deleted ones from its list and reports the outcome in a toast.
 */
package app.cleaner.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

import app.main.MainActivity2;
import media.FileListFragment;
import model.MediaItem;
import selection.ChoiceDialog;
import selection.EntriesDialog;
import app.settings.SwitcherFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Picks the branch, and with it the type that target must have.
     */
    public final int mode;
    public final Object target;

    public DialogClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1: nothing deleted, 0: at least one deletion failed, 1: every deletion succeeded
        int result = -1;
        switch (this.mode) {
            case 1: {
                ((MainActivity2)((SwitcherFragment)this.target).getActivity()).hideSystemUi();
                ((MainActivity2)((SwitcherFragment)this.target).getActivity()).countAndShowInterstitial();
                return;
            }
            case 0: {
                MainActivity mainActivity = (MainActivity)this.target;
                dialog.dismiss();
                // The scan runs on a new thread rather than the one that delivered the click;
                // MainActionRunnable with type 4 calls scan(true).
                new Thread(new MainActionRunnable(mainActivity, 4)).start();
                return;
            }
            case 2: {
                ChoiceDialog choiceDialog = (ChoiceDialog)this.target;
                ChoiceDialog.select(choiceDialog, which);
                return;
            }
            case 3: {
                EntriesDialog entriesDialog = (EntriesDialog)this.target;
                int position = -1;
                // Walks the map in its iteration order and removes the entry whose position equals
                // which; with keys 5 and 9 in that order, which 1 removes key 9, and a which past
                // the end removes nothing.
                Iterator<Map.Entry<Integer, String>> iterator = entriesDialog.entries.entrySet().iterator();
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    Map.Entry<Integer, String> entry = iterator.next();
                    if (++position != which) continue;
                    // Returning right after the removal means the iterator is never advanced over
                    // the changed map.
                    entriesDialog.entries.remove(entry.getKey());
                    return;
                } while (true);
            }
        }
        FileListFragment fragment = (FileListFragment)this.target;
        ArrayList<MediaItem> arrayList = new ArrayList<MediaItem>();
        // A missing file or a failed delete is logged and forces the result to failed; with three
        // items where only the second is missing, result goes 1, 0, 0 and the failure toast shows.
        for (MediaItem mediaItem : fragment.selectedItems) {
            File file = new File(mediaItem.path);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            if (file.exists()) {
                if (file.delete()) {
                    arrayList.add(mediaItem);
                    // an earlier failure keeps the overall result failed
                    if (result != 0) {
                        result = 1;
                    }
                    continue;
                }
                stringBuilder.append(file.getName());
                stringBuilder.append(" delete failed");
            } else {
                stringBuilder.append(file.getName());
                stringBuilder.append(" doesn't exists");
            }
            Log.e("TEST", stringBuilder.toString());
            result = 0;
        }
        // The selection is cleared for every item, but only the deleted items leave the list.
        fragment.selectedItems.clear();
        Iterator<MediaItem> iterator2 = arrayList.iterator();
        while (iterator2.hasNext()) {
            MediaItem mediaItem = iterator2.next();
            fragment.items.remove(mediaItem);
        }
        fragment.adapter.notifyDataSetChanged();
        // An empty selection leaves result at -1, so no toast appears.
        if (result == 0) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.delete_failed), Toast.LENGTH_SHORT).show();
        } else if (result == 1) {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
        }
        // The delete button's text and colour are reset in every outcome.
        fragment.deleteButton.setText(R.string.delete);
        fragment.deleteButton.setTextColor(fragment.getContext().getResources().getColor(R.color.greenshark_colorAccent));
    }
}
