/*
 * Applies one measurement to StatusFragment's text views and running score on the UI thread, with
 * the mode choosing between the RAM reading and the network latency.
 */
package app.gameselect2;

import android.graphics.Color;

import com.fentavio.greenshark.R;

public final class UiUpdateRunnable implements Runnable {
    public final int mode;
    public final int value;
    public final StatusFragment fragment;

    public UiUpdateRunnable(StatusFragment statusFragment, int value, int mode) {
        this.mode = mode;
        this.fragment = statusFragment;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                StatusFragment statusFragment = this.fragment;
                int i = this.value;
                statusFragment.ramTv.setTextColor(Color.GREEN);
                statusFragment.ramTv.setText(String.valueOf(i));
                // The ranges overlap at their ends: 15 adds 5, 20 adds 5 then 10 for 15 in total,
                // 25 adds 10, and 30 adds 10 then 20 for 30.
                if (i <= 20) {
                    statusFragment.score += 5;
                }
                if (i <= 30 && i >= 20) {
                    statusFragment.score += 10;
                }
                if (i >= 30) {
                    statusFragment.score += 20;
                    return;
                }
                return;
            default:
                StatusFragment statusFragment2 = this.fragment;
                int i2 = this.value;
                statusFragment2.networkTv.setText(String.format(String.valueOf(i2)));
                int i3 = statusFragment2.score;

                // A latency of 200 falls in this first branch, so 150 or 200 adds 5, 250 subtracts
                // 10, 0 shows the offline text and subtracts 20, and anything else, such as 45,
                // adds 20 in green.
                if (i2 >= 80 && i2 <= 200) {
                    statusFragment2.networkTv.setTextColor(Color.YELLOW);
                    i3 += 5;
                } else if (i2 >= 200) {
                    statusFragment2.networkTv.setTextColor(Color.RED);
                    i3 -= 10;
                } else if (i2 == 0) {
                    statusFragment2.networkTv.setTextColor(Color.RED);
                    statusFragment2.networkTv.setText(statusFragment2.getString(R.string.offline));
                    i3 -= 20;
                } else {
                    statusFragment2.networkTv.setTextColor(Color.GREEN);
                    i3 += 20;
                }
                statusFragment2.score = i3;
                return;
        }
    }
}
