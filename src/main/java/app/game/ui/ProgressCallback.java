/*
 * Forwards ping progress to the status fragment: each progress event's latency is turned into an
 * int and posted to the UI thread as a network update. Results and errors are ignored.
 */
package app.game.ui;

import pingevents.ProgressEvent;
import pingevents.ResultEvent;
import ping.Callbacks;

public class ProgressCallback
implements Callbacks.Callback {
    public final StatusFragment owner;

    public ProgressCallback(StatusFragment gameFragment) {
        this.owner = gameFragment;
    }

    @Override
    public void onResult(ResultEvent result) {
    }

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {
        StatusFragment gameFragment = this.owner;
        // The float latency is truncated, so 79.9 becomes 79 and lands in the good band.
        int latency = (int) progressEvent.latency;
        // Nothing is posted once the fragment has no activity, since runOnUiThread needs one.
        if (gameFragment.getActivity() != null) {
        	gameFragment.getActivity().runOnUiThread(new UiUpdateRunnable(gameFragment, latency, 1));
        }
    }
}
