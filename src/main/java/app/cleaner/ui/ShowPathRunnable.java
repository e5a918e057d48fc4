/*
 * Shows a file's absolute path in the main activity's path text when run; because it changes a
 * view, it must run on the main thread.
 */
package app.cleaner.ui;

import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;

import java.io.File;

public class ShowPathRunnable implements Runnable {

    public final MainActivity activity;
    public final File file;

    public ShowPathRunnable(final MainActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        activity.pathText.setText(file.getAbsolutePath().toString());
    }
}
