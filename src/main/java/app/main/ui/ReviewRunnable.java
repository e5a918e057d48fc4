package app.main.ui;

import com.fentavio.greenshark.MysticMainActivity;

/** Offers the full-screen ad to unpaid users, on the UI thread. */
public final class ReviewRunnable implements Runnable {
    public final MysticMainActivity activity;

    public ReviewRunnable(MysticMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted so that requestInAppReview runs on the UI thread, whatever thread posts it.
        activity.requestInAppReview();
    }
}
