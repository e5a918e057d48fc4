package app.cleaner.ui;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.cachecleaner.controllers.MainActivity;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;

/**
 * Type 0 updates the cleaning status panel; any other type forwards flag to an audio listener.
 */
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
                if (cleaning) {
                    // Orientation 1 is portrait; only there the info panel and log swap
                    // visibility, 0 visible and 8 gone.
                    if (mainActivity.getResources().getConfiguration().orientation == 1) {
                        mainActivity.infoPanel.setVisibility(0);
                        mainActivity.logScroll.setVisibility(8);
                    }
                } else if (mainActivity.getResources().getConfiguration().orientation == 1) {
                    mainActivity.infoPanel.setVisibility(8);
                    mainActivity.logScroll.setVisibility(0);
                }
                // The status text is set to running in both orientations and for either flag.
                mainActivity.statusText.setText((CharSequence)mainActivity.getString(R.string.status_running));
                return;
            }
        }
        AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher)this.target;
        // The dispatcher's listener is private in the library; its public method hands the flag on.
        eventDispatcher.skipSilenceEnabledChanged(this.flag);
    }
}
