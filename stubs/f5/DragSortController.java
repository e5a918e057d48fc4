// Stand-in for com.mobeta.android.dslv.DragSortController (under an obfuscated name): a touch on a row's drag
// handle starts a drag; lifting over another row drops it there, a fling sideways past half the width removes it.
package f5;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController implements View.OnTouchListener {
    public static final int FLING_REMOVE = 1;

    public final DragSortListView listView;
    public final int dragHandleId;
    public final int removeMode;
    public boolean sortEnabled;
    /** Background colour of the dragged row. */
    public int backgroundColor;

    private int from = AdapterView.INVALID_POSITION;
    private float downX;
    private View dragged;
    private Drawable savedBackground;

    /**
     * dragInitMode, clickRemoveId and flingHandleId are ignored in this stub, unlike
     * DragSortController, which uses them to choose how a drag starts, which view removes a row
     * when clicked, and which view a fling-remove starts from.
     */
    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode, int clickRemoveId, int flingHandleId) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.removeMode = removeMode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int position = listView.pointToPosition(x, y);
                if (position == AdapterView.INVALID_POSITION) {
                    return false;
                }
                View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
                View handle = row == null ? null : row.findViewById(dragHandleId);
                if (handle == null || !inside(handle, x, y)) {
                    return false;
                }
                from = position;
                downX = ev.getX();
                dragged = row;
                savedBackground = row.getBackground();
                row.setBackgroundColor(backgroundColor);
                listView.startDrag();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                return from != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (from == AdapterView.INVALID_POSITION) {
                    return false;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (removeMode == FLING_REMOVE && Math.abs(ev.getX() - downX) > listView.getWidth() / 2f) {
                        listView.removeItem(from);
                    } else if (sortEnabled) {
                        int to = listView.pointToPosition(listView.getWidth() / 2, y);
                        if (to == AdapterView.INVALID_POSITION) {
                            to = y < 0 ? 0 : listView.getCount() - 1;
                        }
                        if (to != from) {
                            listView.drop(from, to);
                        }
                    }
                }
                dragged.setBackground(savedBackground);
                dragged = null;
                from = AdapterView.INVALID_POSITION;
                listView.stopDrag();
                return true;
            }
            default:
                return false;
        }
    }

    // x, y are in the list's coordinates
    private boolean inside(View handle, int x, int y) {
        int left = 0;
        int top = 0;
        for (View view = handle; view != listView && view != null; view = (View) view.getParent()) {
            left += view.getLeft();
            top += view.getTop();
        }
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }
}
