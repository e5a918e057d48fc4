/*
 * Receives ping callbacks and passes each progress latency, truncated to int, to a ScoreUpdater
 * run on the fragment's UI thread; errors and final results are ignored.
 */
package app.games;

import ping.Callbacks;
import pingevents.ProgressEvent;
import pingevents.ResultEvent;

public class PingResultListener implements Callbacks.Callback {

    public final StatusFragment fragment;

    public PingResultListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onResult(ResultEvent result) {
    }

    @Override
    public void onProgress(ProgressEvent progress) {
        // Skips the update once the fragment has no activity.
        if(fragment.getActivity() == null)
            return;
        fragment.getActivity().runOnUiThread(new ScoreUpdater(fragment, (int) progress.latency, 1));
    }
}
