/*
 * Runs one action on the main activity chosen by type: resetting the log and progress, starting a
 * scan, showing the action bar, refreshing, scrolling the log, or re-enabling the clean and
 * analyze buttons from TaskState.running. Most types touch views and so belong on the main thread,
 * while DialogClickHandler starts type 4 on a thread of its own.
 */
package app.cleaner.ui;

import android.widget.Toast;

import android.view.View;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

import tasks.TaskState;

public final class MainActionRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public MainActionRunnable(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Any type without its own case, such as 10, shows the clipboard failure toast.
            default: {
                Toast.makeText(this.activity, R.string.clipboard_clear_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            case 9: {
                this.activity.logLayout.removeAllViews();
                this.activity.pathText.setText("");
                // Progress 0 with max 1 draws an empty bar until ResultUpdateRunnable fills it.
                this.activity.progressBar.setProgress(0);
                this.activity.progressBar.setMax(1);
                return;
            }
            case 0: {
                // Types 0 and 4 differ only in the flag passed to scan.
                this.activity.scan(false);
                return;
            }
            case 1: {
                androidx.appcompat.app.ActionBar actionBar = this.activity.getSupportActionBar();
                // The support action bar is null when the activity has none, and then nothing is
                // shown.
                if (actionBar == null) return;
                actionBar.show();
                return;
            }
            case 2: {
                this.activity.refresh();
                return;
            }
            case 3: {
                // Scrolls the log to its bottom.
                this.activity.logScroll.fullScroll(View.FOCUS_DOWN);
                return;
            }
            case 4: {
                this.activity.scan(true);
                return;
            }
            case 5: {
                this.activity.logScroll.fullScroll(View.FOCUS_DOWN);
                return;
            }
            case 6: {
                // Both buttons are enabled exactly when no task is running; type 8 does the same
                // below.
                this.activity.findViewById(R.id.cleanBtn).setEnabled(!TaskState.running);
                this.activity.findViewById(R.id.analyzeBtn).setEnabled(!TaskState.running);
                return;
            }
            case 7: {
                this.activity.logScroll.fullScroll(View.FOCUS_DOWN);
                return;
            }
            case 8:
        }
        this.activity.findViewById(R.id.cleanBtn).setEnabled(!TaskState.running);
        this.activity.findViewById(R.id.analyzeBtn).setEnabled(!TaskState.running);
    }
}
