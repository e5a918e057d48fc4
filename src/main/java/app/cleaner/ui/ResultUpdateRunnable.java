/*
 * Shows the final total on the main activity and marks progress complete; flag picks the freed
 * label over the found label, and bytes is formatted by MainActivity.formatSize.
 */
package app.cleaner.ui;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

public final class ResultUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean flag;
    public final long bytes;

    public ResultUpdateRunnable(MainActivity activity, boolean flag, long bytes) {
        this.activity = activity;
        this.flag = flag;
        this.bytes = bytes;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        boolean freed = this.flag;
        long size = this.bytes;
        if (freed) {
            mainActivity.statusText.setText((mainActivity.getString(R.string.freed) + " " + MainActivity.formatSize(size)));
        } else {
            mainActivity.statusText.setText((mainActivity.getString(R.string.found) + " " + MainActivity.formatSize(size)));
        }
        // Progress is set to the bar's own max, so the bar reads full whatever max was in use;
        // after a reset to max 1, progress becomes 1.
        mainActivity.progressBar.setProgress(mainActivity.progressBar.getMax());
        mainActivity.progressText.setText("100%");
    }
}
