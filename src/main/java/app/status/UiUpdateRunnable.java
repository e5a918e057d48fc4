/*
 * Applies one measurement to StatusFragment's views and running score, on the UI thread. The kind
 * picks the meaning: 0 treats value as a RAM percentage, and any other kind treats it as network
 * latency in milliseconds. Each run only adds to or subtracts from score, so the total depends on
 * every update posted so far.
 */
package app.status;

import android.graphics.Color;

import com.fentavio.greenshark.R;

public final class UiUpdateRunnable implements Runnable {
    public final StatusFragment fragment;
    public final int kind;
    public final int value;

    public UiUpdateRunnable(StatusFragment fragment, int value, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void run() {
        StatusFragment statusFragment = this.fragment;
        int current = this.value;
        int newScore;
        switch(this.kind) {
        case 0:
            statusFragment.ramText.setTextColor(Color.GREEN);
            statusFragment.ramText.setText(current + " %");
            // The RAM ranges share their ends: 20 passes the first two checks and adds 15, 30
            // passes the last two and adds 30, and 25 adds only 10.
            if (current <= 20) {
                statusFragment.score += 5;
            }

            if (current <= 30 && current >= 20) {
                statusFragment.score += 10;
            }

            if (current >= 30) {
                statusFragment.score += 20;
            }

            return;
        default:
            statusFragment.networkText.setText(String.format(current + " ms"));
            // Latency buckets: 80 to 200 shows yellow and adds 5, above 200 shows red and
            // subtracts 10, and exactly 0 shows red with the offline text and subtracts 20. Any
            // other value, such as 45, shows green and adds 20.
            if (current >= 80 && current <= 200) {
                statusFragment.networkText.setTextColor(Color.YELLOW);
                newScore = statusFragment.score + 5;
            } else if (current >= 200) {
                statusFragment.networkText.setTextColor(Color.RED);
                newScore = statusFragment.score - 10;
            } else if (current == 0) {
                statusFragment.networkText.setTextColor(Color.RED);
                statusFragment.networkText.setText(statusFragment.getString(R.string.offline));
                newScore = statusFragment.score - 20;
            } else {
                statusFragment.networkText.setTextColor(Color.GREEN);
                newScore = statusFragment.score + 20;
            }

            statusFragment.score = newScore;
        }
    }
}
