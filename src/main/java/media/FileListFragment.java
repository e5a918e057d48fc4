package media;

import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

/**
 * A media cleaner page listing files with a delete button; unfinished until the media cleaner joins.
 */
public class FileListFragment extends Fragment {
    public List<MediaItem> items = new ArrayList<>();
    public List<MediaItem> selectedItems = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;
    public Button deleteButton;
}
