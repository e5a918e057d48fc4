// Stand-in for PiracyChecker's PiracyCheckerCallback.
package com.github.javiersantos.piracychecker.callbacks;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;

/** Hears the outcome of a licence check. */
public abstract class PiracyCheckerCallback {
    public abstract void allow();

    /** The check refused; pirateApp is null when no piracy app was found. */
    public abstract void doNotAllow(PiracyCheckerError error, PirateApp pirateApp);

    public void onError(PiracyCheckerError error) {
    }
}
