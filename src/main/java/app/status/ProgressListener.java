/*
 * Bridges ping progress events to StatusFragment: each latency is cast to int and posted to the UI
 * thread as a UiUpdateRunnable of kind 1, which sets the network text, its colour and the score.
 */
package app.status;

import ping.Callbacks;
import pingevents.ProgressEvent;
import pingevents.ResultEvent;

/**
 * Forwards each ping's round-trip time to the fragment; the totals (onResult) and errors are ignored.
 */
public class ProgressListener implements Callbacks.Callback {
    public final StatusFragment fragment;

    public ProgressListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onProgress(ProgressEvent event) {
        StatusFragment statusFragment = this.fragment;
        int time = (int)event.latency;
        // Skipped once the fragment is detached, since there is then no activity to post to.
        if (statusFragment.getActivity() != null) {
            statusFragment.getActivity().runOnUiThread(new UiUpdateRunnable(statusFragment, time, 1));
        }

    }

    @Override
    public void onResult(ResultEvent event) {
    }
}
