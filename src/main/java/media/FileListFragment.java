/*
 * Reads its category and folder from the arguments that newInstance sets, turns the category into
 * a row type and lists the folder's visible files into items. MediaAdapter shows them as a
 * 3-column grid for types 1 and 2, or as a list otherwise. The adapter reports selection changes
 * through onSelectionChanged, which rebuilds selectedItems and relabels the delete button. All
 * four buttons go to SortToggleListener: modes 0 to 2 for the name, date and size sorts, and 3 for
 * delete.
 */
package media;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavio.greenshark.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.ui2.SortToggleListener;
import app.media.MediaAdapter;
import model.MediaItem;

/**
 * One tab of the chat-media cleaner: the files of one folder, as a thumbnail grid (pictures and
 * videos) or as document rows, with sort buttons (name, date, size) and a delete button for the
 * selected files.
 */
public class FileListFragment extends Fragment implements MediaAdapter.SelectionListener {
    /**
     * items is the list the adapter shows. It is cleared and refilled in onCreateView, so
     * recreating the view does not duplicate entries.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Rebuilt from scratch on every selection change.
     */
    public List<MediaItem> selectedItems = new ArrayList<>();
    public MediaAdapter adapter;
    public TextView nameButton, dateButton, sizeButton;
    public Button deleteButton;
    /** true while that key is not the active sort (see SortToggleListener). */
    public boolean nameSortOn = true, dateSortOn = true, sizeSortOn = true;

    /** Holds the fragment whose sort flags a comparator updates. */
    public static final class SortState {
        /**
         * A weak reference, so a comparator holding a SortState does not keep a destroyed fragment
         * alive. get() may then return null.
         */
        public final WeakReference<FileListFragment> fragment;

        public SortState(FileListFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }
    }

    public static FileListFragment newInstance(String category, String path) {
        FileListFragment fragment = new FileListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The adapter's row type for a category: grid for pictures, rows for the rest. */
    public static int viewType(String category) {
        // String.valueOf turns a null category into "null", which falls to the default of 3
        // instead of throwing in the switch.
        switch (String.valueOf(category)) {
            case "image":
            case "video":
            case "gif":
                return 1;
            case "status":
            // Both spellings map to 2; WCMainActivity passes "Status".
            case "Status":
            case "wallpaper":
                return 2;
            case "audio":
                return 4;
            case "nondefault":
                return 6;
            default:
                return 3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wc_fragment_list, container, false);
        String category = getArguments() == null ? null : getArguments().getString("category");
        String path = getArguments() == null ? null : getArguments().getString("path");
        int type = viewType(category);
        // Audio colours and icons go to types 4 and 6. Every other type gets the document colour
        // and icon.
        boolean audio = type == 4 || type == 6;

        items.clear();
        // A missing path or an unreadable folder gives null, which leaves items empty and the
        // empty view showing.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // This is the same filter WCMainActivity uses when it counts, so the tab lists the
                // files its row counted for this folder.
                if (file.isFile() && !file.getName().startsWith(".")) {
                    items.add(new MediaItem(file, Formatter.formatShortFileSize(getContext(), file.length()),
                            audio ? R.color.wc_audio : R.color.wc_document,
                            audio ? R.drawable.wc_audio_icon : R.drawable.wc_document_icon));
                }
            }
        }

        RecyclerView list = view.findViewById(R.id.file_list);
        // Types 1 (image, video, gif) and 2 (status, wallpaper) use a 3-column grid. Types 3, 4
        // and 6 use a vertical list.
        list.setLayoutManager(type <= 2 ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext()));
        adapter = new MediaAdapter(type, getContext(), items, this);
        list.setAdapter(adapter);
        // Set once, when the view is created; nothing here updates it later.
        view.findViewById(R.id.empty_view).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        nameButton = view.findViewById(R.id.sort_name);
        dateButton = view.findViewById(R.id.sort_date);
        sizeButton = view.findViewById(R.id.sort_size);
        deleteButton = view.findViewById(R.id.delete_button);
        nameButton.setOnClickListener(new SortToggleListener(this, 0));
        dateButton.setOnClickListener(new SortToggleListener(this, 1));
        sizeButton.setOnClickListener(new SortToggleListener(this, 2));
        deleteButton.setOnClickListener(new SortToggleListener(this, 3));
        return view;
    }

    @Override
    public void onSelectionChanged(View view, List<MediaItem> all) {
        selectedItems.clear();
        for (MediaItem item : all) {
            if (item.selected) selectedItems.add(item);
        }
        // Example: with two items ticked, the button shows wc_delete_count filled with 2, in the
        // active colour. With none ticked, it goes back to the plain delete label in the accent
        // colour.
        if (selectedItems.isEmpty()) {
            deleteButton.setText(R.string.delete);
            deleteButton.setTextColor(getResources().getColor(R.color.greenshark_colorAccent));
        } else {
            deleteButton.setText(getString(R.string.wc_delete_count, selectedItems.size()));
            deleteButton.setTextColor(getResources().getColor(R.color.wc_delete_active));
        }
    }
}
