/*
 * Applies one reading to the status fragment on the UI thread. It writes the number into the RAM
 * or network text, colours it, and adds to or subtracts from the fragment's running score.
 */
package app.game.ui;

import android.graphics.Color;

import com.fentavio.greenshark.R;

public final class UiUpdateRunnable
implements Runnable {
    public final int mode;
    public final StatusFragment owner;
    public final int value;

    public UiUpdateRunnable(StatusFragment gameFragment, int value, int mode) {
        this.mode = mode;
        this.owner = gameFragment;
        this.value = value;
    }

    // Mode 0 updates the RAM reading, any other mode the network reading
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                StatusFragment gameFragment = this.owner;
                int ramValue = this.value;
                gameFragment.ramText.setTextColor(Color.GREEN);
                gameFragment.ramText.setText(String.valueOf(ramValue));
                // The RAM bands overlap at their edges: 10 scores 5, 20 scores 5+10=15, 25 scores
                // 10, 30 scores 10+20=30, and 35 scores 20. The text is green whatever the value.
                if (ramValue <= 20) {
                    gameFragment.score += 5;
                }
                if (ramValue <= 30 && ramValue >= 20) {
                    gameFragment.score += 10;
                }
                if (ramValue < 30) return;
                gameFragment.score += 20;
                return;
            }
            default:
        }
        StatusFragment gameFragment = this.owner;
        int networkValue = this.value;
        gameFragment.networkText.setText(String.format(String.valueOf(networkValue)));
        // 80 to 200 gives yellow and +5, and 200 itself stops here. Above 200 gives red and −10.
        // Exactly 0 gives red, the offline text and −20. Everything else, including 1 to 79 and
        // any negative value, gives green and +20.
        if (networkValue >= 80 && networkValue <= 200) {
            gameFragment.networkText.setTextColor(Color.YELLOW);
            gameFragment.score += 5;
            return;
        }
        if (networkValue >= 200) {
            gameFragment.networkText.setTextColor(Color.RED);
            gameFragment.score -= 10;
            return;
        }
        if (networkValue == 0) {
            gameFragment.networkText.setTextColor(Color.RED);
            gameFragment.networkText.setText(gameFragment.getString(R.string.offline));
            gameFragment.score -= 20;
            return;
        }
        gameFragment.networkText.setTextColor(Color.GREEN);
        gameFragment.score += 20;
    }
}
