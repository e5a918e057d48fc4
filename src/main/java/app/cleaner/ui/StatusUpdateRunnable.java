/*
 * Does one of two jobs by type. Type 0 switches the main activity's portrait layout between the
 * info panel and the log and sets the running status. Any other type passes the flag to an audio
 * event dispatcher as the new skip-silence setting. target must be a MainActivity for type 0 and
 * an AudioRendererEventListener.EventDispatcher otherwise.
 */
package app.cleaner.ui;

import android.content.res.Configuration;
import android.view.View;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class StatusUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean flag;

    public StatusUpdateRunnable(Object target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = (MainActivity)this.target;
                boolean cleaning = this.flag;
                // True shows the info panel and hides the log, false does the reverse, and in
                // landscape neither view changes.
                if (cleaning) {
                    // Only in portrait do the info panel and log swap visibility.
                    if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        mainActivity.infoPanel.setVisibility(View.VISIBLE);
                        mainActivity.logScroll.setVisibility(View.GONE);
                    }
                } else if (mainActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mainActivity.infoPanel.setVisibility(View.GONE);
                    mainActivity.logScroll.setVisibility(View.VISIBLE);
                }
                // The status text reads running for both flag values.
                mainActivity.statusText.setText(mainActivity.getString(R.string.status_running));
                return;
            }
        }
        AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher)this.target;
        // The dispatcher's listener is private in the library; its public method hands the flag on.
        eventDispatcher.skipSilenceEnabledChanged(this.flag);
    }
}
