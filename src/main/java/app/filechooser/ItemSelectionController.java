/*
 * Lists the characters of one Unicode block at a time as a pager page. Block names and code-point
 * ranges are computed once per process into two parallel static lists, shared by every instance.
 * select rebuilds codePoints for a named block and refreshes the list and the block button, and
 * showBlocks offers every name in a dialog.
 */
package app.filechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.fentavio.greenshark.R;

import java.util.ArrayList;
import java.util.List;

import app.settings.DialogActionListener;

/**
 * The nickname maker's block page: a button names the Unicode block shown and opens the list of blocks;
 * the page lists the block's characters.
 */
public class ItemSelectionController extends PageAdapter {
    private static ArrayList<String> blockNames;
    private static ArrayList<int[]> blockRanges;

    public final ArrayList<Integer> codePoints = new ArrayList<>();
    public String block = "";
    public Button blockButton;

    public ItemSelectionController(Activity activity, PageHost host) {
        super(activity, host, false);
        loadBlocks();
        select(blockNames.get(0));
    }

    /**
     * Scans every code point once. The static null check makes later calls return at once, and
     * synchronized stops two first callers from both building the lists.
     */
    private static synchronized void loadBlocks() {
        if (blockNames != null) {
            return;
        }
        blockNames = new ArrayList<>();
        blockRanges = new ArrayList<>();
        Character.UnicodeBlock last = null;
        for (int cp = 0; cp <= Character.MAX_CODE_POINT; cp++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);
            // A new entry starts whenever the block changes to a non-null one, so code points with
            // no block end the current range without being added. For example, 0x80 leaves
            // BASIC_LATIN for LATIN_1_SUPPLEMENT, so the first range is [0x00, 0x7F].
            if (block != last && block != null) {
                blockNames.add(block.toString());
                blockRanges.add(new int[]{cp, cp});
            }
            if (block != null) {
                blockRanges.get(blockRanges.size() - 1)[1] = cp;
            }
            last = block;
        }
    }

    /** Shows the block named item. */
    public void select(String item) {
        // An unknown name leaves the current block and list unchanged.
        int index = blockNames.indexOf(item);
        if (index < 0) {
            return;
        }
        block = item;
        codePoints.clear();
        int[] range = blockRanges.get(index);
        for (int cp = range[0]; cp <= range[1]; cp++) {
            int type = Character.getType(cp);
            // Drops code points that have nothing to show. In BASIC_LATIN this removes 0x00–0x1F
            // and 0x7F, leaving the 95 characters 0x20–0x7E.
            if (type != Character.UNASSIGNED && type != Character.SURROGATE && type != Character.PRIVATE_USE && type != Character.CONTROL) {
                codePoints.add(cp);
            }
        }
        // The button exists only after createView. Until then, createView applies the current
        // block name when it builds the page.
        if (blockButton != null) {
            blockButton.setText(block);
        }
        notifyDataSetChanged();
    }

    public void showBlocks() {
        ItemAdapter adapter = new ItemAdapter(activity, blockNames);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nm_blocks)
                .setAdapter(adapter, new DialogActionListener(this, adapter, 2))
                .show();
    }

    @Override
    public int getTitleResId() {
        return R.string.nm_blocks;
    }

    @Override
    public int getCount() {
        return codePoints.size();
    }

    @Override
    public long getItemId(int position) {
        return codePoints.get(position);
    }

    @Override
    public View createView(ViewGroup container) {
        View page = LayoutInflater.from(activity).inflate(R.layout.nm_page_blocks, container, false);
        blockButton = page.findViewById(R.id.nm_block_button);
        blockButton.setText(block);
        blockButton.setOnClickListener(v -> showBlocks());
        bindList((ListView) page.findViewById(R.id.nm_block_list));
        return page;
    }

    /** The block names offered in the dialog. */
    public static class ItemAdapter extends ArrayAdapter<Object> {
        public ItemAdapter(Context context, List<String> items) {
            // The dialog's adapter works on its own copy of the names, so the shared static list
            // is never changed through it.
            super(context, android.R.layout.simple_list_item_1, new ArrayList<Object>(items));
        }
    }
}
