/*
 * Receives progress events from a ping callback and, while the fragment is still attached, hands
 * each latency, truncated to an int, to the UI thread as a network update; results and errors are
 * ignored.
 */
package app.gameselect2;

import ping.Callbacks;
import pingevents.ProgressEvent;
import pingevents.ResultEvent;

public class ProgressListener implements Callbacks.Callback {
    public final StatusFragment fragment;

    public ProgressListener(StatusFragment statusFragment) {
        this.fragment=statusFragment;
    }

    @Override
    public void onResult(ResultEvent resultEvent) {

    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {

        StatusFragment statusFragment = this.fragment;
        int progressValue = (int)progressEvent.latency;
        if (statusFragment.getActivity() != null) {
            // Mode 1 selects the network branch of UiUpdateRunnable.
            statusFragment.getActivity().runOnUiThread(new UiUpdateRunnable(statusFragment, progressValue, 1));
        }
    }

    @Override
    public void onError(Exception exception) {
    }
}
