// Stand-in for the licence checker (PiracyChecker): it always refuses.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

/**
 * A licence check with no licensing service behind it: {@link #start()} always tells the
 * callback {@code doNotAllow(NOT_LICENSED, null)}. No key, setting or date makes it pass.
 */
public class PiracyChecker {
    private final Context context;
    private String preferencesName;
    private String preferenceKey;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    /** The key is not checked against anything: there is no licensing service. */
    public PiracyChecker enableGooglePlayLicensing(String licenseKeyBase64) {
        return this;
    }

    public PiracyChecker enableDebugCheck() {
        return this;
    }

    /** The callback decides how the refusal is shown. */
    public PiracyChecker display(Display display) {
        return this;
    }

    /** Stores the outcome (always false) as a boolean under this key in these preferences. */
    public PiracyChecker saveResultToSharedPreferences(String preferencesName, String key) {
        this.preferencesName = preferencesName;
        this.preferenceKey = key;
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Refuses: saves false if asked to, then calls doNotAllow(NOT_LICENSED, null). */
    public void start() {
        if (preferencesName != null && preferenceKey != null) {
            context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    .edit().putBoolean(preferenceKey, false).apply();
        }
        if (callback != null) {
            callback.doNotAllow(PiracyCheckerError.NOT_LICENSED, null);
        }
    }

    /** Drops the callback, so nothing is heard after the screen goes away. */
    public void destroy() {
        callback = null;
    }
}
