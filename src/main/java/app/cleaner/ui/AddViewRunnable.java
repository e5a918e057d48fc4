/*
 * Appends one TextView to the main activity's log layout when run; every type value, 0 or any
 * other, takes the same path.
 */
package app.cleaner.ui;

import android.widget.TextView;

import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

public final class AddViewRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;
    public final TextView view;

    public AddViewRunnable(MainActivity activity, TextView view, int type) {
        this.type = type;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                MainActivity mainActivity = this.activity;
                TextView textView = this.view;
                // The view must not already have a parent, since ViewGroup.addView throws
                // IllegalStateException for a child attached elsewhere.
                mainActivity.logLayout.addView(textView);
                return;
            }
            case 0: 
        }
        MainActivity mainActivity = this.activity;
        TextView textView = this.view;
        mainActivity.logLayout.addView(textView);
    }
}
