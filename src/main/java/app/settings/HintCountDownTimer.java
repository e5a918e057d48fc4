/*
 * Count-down timer for the network dialog's hint line. While it runs, it keeps the hint text set
 * to the switcher hint. When time runs out, it hands the swipe button, dialog and hint view to
 * DispatchRunnable with action 2. Both callbacks post their work to the UI thread through the
 * fragment's activity, so the fragment must still be attached when each tick or the finish fires.
 */
package app.settings;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fentavio.greenshark.R;

import app.gameselect.DispatchRunnable;

import in.shadowfax.proswipebutton.ProSwipeButton;

public class HintCountDownTimer extends CountDownTimer {
    public static final int IDLE_STATE = 0;
    public final SwitcherFragment fragment;
    public final TextView hintView;
    public final Dialog dialog;
    public final ProSwipeButton swipeButton;

    public HintCountDownTimer(SwitcherFragment switcherFragment, long millisInFuture, long countDownInterval, TextView textView, ProSwipeButton proSwipeButton, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.fragment = switcherFragment;
        this.hintView = textView;
        this.swipeButton = proSwipeButton;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        this.fragment.getActivity().runOnUiThread(new DispatchRunnable(this, this.swipeButton, this.dialog, this.hintView, 2));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tick sets the same string, so the text does not count down; the tick only
                // re-applies the hint.
                HintCountDownTimer.this.hintView.setText(HintCountDownTimer.this.fragment.getString(R.string.hint_switcher));
            }
        });
    }
}
