package app.main;

import android.widget.Toast;

import com.fentavio.greenshark.R;
import com.fentavio.greenshark.SplashActivity;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

import prefs.PrefsHelper;

/**
 * Outcome of the splash licence check: a licensed copy goes on to the next screen; otherwise
 * PIRACY_DETECTED is recorded (DialogClickListener then refuses purchases) and the splash closes.
 */
public final class SplashCheckCallback extends PiracyCheckerCallback {
    public final SplashActivity activity;

    public SplashCheckCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void allow() {
        // Only a passing check reaches the next screen.
        activity.openNextScreen();
    }

    @Override
    public void doNotAllow(PiracyCheckerError error, PirateApp pirateApp) {
        // The flag is written before the toast and finish, so it outlives this screen and later
        // purchase attempts see it.
        PrefsHelper.putBoolean("PIRACY_DETECTED", true);
        Toast.makeText(activity, activity.getString(R.string.piracy_detected), Toast.LENGTH_LONG).show();
        // Finishing without openNextScreen ends start-up for this copy.
        activity.finish();
    }
}
