package app.filechooser;

import com.fentavio.greenshark.nicknamemaker.NMLockableScrollView;

/** Posted by NMLockableScrollView.onSizeChanged (kind 2): sizes the expanded view for the new height and keeps the scroll position. */
public final class ScrollSyncRunnable implements Runnable {
    public final NMLockableScrollView view;
    public final int height;
    public final int scrollY;
    public final int kind;

    public ScrollSyncRunnable(NMLockableScrollView view, int height, int scrollY, int kind) {
        this.view = view;
        this.height = height;
        this.scrollY = scrollY;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.expandedView != null && view.adapter != null) {
            view.expandView(view.expandedView, view.expanded);
        }
        view.scrollTo(0, scrollY);
    }
}
