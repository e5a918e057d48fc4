// Stand-in for AppLovin MAX's MaxInterstitialAd: no ad is ever ready; every load fails.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** An interstitial without an ad network: each load reports a failure and nothing is shown. */
public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Reports onAdLoadFailed to the listener, posted on the main thread. */
    public void loadAd() {
        final MaxAdListener target = listener;
        // With no listener the failure goes unheard; MAX loads without one.
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onAdLoadFailed(adUnitId, new MaxError() {
                    @Override
                    public String toString() {
                        return "No ad available for " + adUnitId;
                    }
                });
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Never ready, so there is nothing to show. */
    public void showAd() {
    }
}
