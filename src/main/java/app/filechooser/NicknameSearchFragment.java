package app.filechooser;

import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

/**
 * The nickname maker's character search page: empty until the issue that brings it in.
 */
public class NicknameSearchFragment extends Fragment {
    public String query = "";
    public Cursor cursor;
    public CharacterDatabase emojiDatabase;
    public HistoryAdapter adapter;
    public Context appContext;

    /** Unfinished: looks characters up by name. */
    public static class CharacterDatabase {
        public Cursor query(String text, int unicodeVersion) {
            return null;
        }
    }

    /** Unfinished: the search history list. */
    public abstract static class HistoryAdapter extends BaseAdapter {
        public abstract void saveToHistory(String query);
    }
}
