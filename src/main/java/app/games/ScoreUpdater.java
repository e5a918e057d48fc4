/*
 * A Runnable that writes one RAM or network reading into a StatusFragment's text views and adjusts
 * its performanceScore. The kind field picks which reading is handled, and holder's fields are
 * changed directly. Because it touches views, it has to run on the UI thread.
 */
package app.games;

import android.graphics.Color;

import com.fentavio.greenshark.R;

public final class ScoreUpdater implements Runnable {
    public final int kind;
    public final StatusFragment holder;
    public final int value;

    public ScoreUpdater(StatusFragment holder, int value, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void run() {
        // kind 0 updates the RAM reading, any other kind the network reading
        switch (this.kind) {
            case 0:
                StatusFragment fragment = this.holder;
                int value = this.value;
                fragment.ramText.setTextColor(Color.GREEN);
                fragment.ramText.setText(String.valueOf(value));
                // Bands: under 20, 20 to 30, over 30.
                if (value < 20) {
                    fragment.performanceScore += 5;
                }
                // Example: a RAM value of 25 falls in the middle band and adds 10.
                if (value <= 30 && value >= 20) {
                    fragment.performanceScore += 10;
                }
                if (value > 30) {
                    fragment.performanceScore += 20;
                    return;
                }
                return;
            default:
                StatusFragment fragment2 = this.holder;
                int value2 = this.value;
                // Ten pings arrive; like the temperature, the network changes the score once.
                int scoreBefore = fragment2.performanceScore;
                fragment2.networkText.setText(String.valueOf(value2));
                // The bands are checked in this order: 80 to 200 is yellow and adds 5; above 200
                // is red and subtracts 10, since 200 itself is caught by the first band; exactly 0
                // shows offline in red and subtracts 20; anything else, including negative values,
                // is green and adds 20.
                if (value2 >= 80 && value2 <= 200) {
                    fragment2.networkText.setTextColor(Color.YELLOW);
                    fragment2.performanceScore += 5;
                } else if (value2 >= 200) {
                    fragment2.networkText.setTextColor(Color.RED);
                    fragment2.performanceScore -= 10;
                } else if (value2 == 0) {
                    fragment2.networkText.setTextColor(Color.RED);
                    fragment2.networkText.setText(fragment2.getString(R.string.offline));
                    fragment2.performanceScore -= 20;

                } else {
                    fragment2.networkText.setTextColor(Color.GREEN);
                    fragment2.performanceScore += 20;
                }
                // Only the first network reading changes the score. Later runs restore
                // scoreBefore, though the text and colour still update. Example: a first ping of
                // 50 adds 20; a later 250 shows red but leaves the score unchanged.
                if (fragment2.networkAdjusted) fragment2.performanceScore = scoreBefore;
                fragment2.networkAdjusted = true;
        }
    }
}
