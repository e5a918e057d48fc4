/*
 * A countdown that keeps the store's spin button disabled while it runs. On each tick the spin
 * text shows the wait message and the whole seconds remaining in yellow. When the countdown
 * finishes, the button is enabled again and the text goes back to the watch-ad prompt in the
 * accent colour.
 */
package app.main;

import android.os.CountDownTimer;

import com.fentavio.greenshark.GreensharkStoreActivity;
import com.fentavio.greenshark.R;

public class SpinAdTimer extends CountDownTimer {

    public final GreensharkStoreActivity activity;

    public SpinAdTimer(GreensharkStoreActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.spinButton.setEnabled(true);
        activity.spinText.setText(activity.getString(R.string.watch_ad_spin));
        activity.spinText.setTextColor(activity.getResources().getColor(R.color.greenshark_colorAccent));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 4500 ms left shows 4.
        activity.spinText.setText(String.valueOf(activity.getString(R.string.wait_ad) + " " + millisUntilFinished / 1000));
        activity.spinText.setTextColor(activity.getResources().getColor(R.color.yellow));
        activity.spinButton.setEnabled(false);
    }
}
