package app.filechooser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** One tab of the nickname maker's pager: a list adapter that makes its own page view. */
public abstract class PagerPage extends BaseAdapter {
    /** The pager's top inside the scroll view while it is expanded, else 0 (set by NMLockableScrollView). */
    public int offset;

    public abstract int getTitleResId();

    public abstract View createView(ViewGroup container);
}
