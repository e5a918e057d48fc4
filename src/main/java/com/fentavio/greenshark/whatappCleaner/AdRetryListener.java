/*
 * Reloads the activity's interstitial ad in response to AppLovin MAX ad events. A reload starts
 * right after the ad is hidden or fails to display. After a failed load it starts after a delay
 * that grows with the activity's retryAttempt counter.
 */
package com.fentavio.greenshark.whatappCleaner;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class AdRetryListener implements MaxAdListener{
    public final WCMainActivity activity;

    public AdRetryListener(WCMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(MaxAd ad) { }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) { }

    @Override
    public void onAdHidden(MaxAd ad) {
        activity.interstitialAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        activity.retryAttempt++;

        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, activity.retryAttempt)));

        // A no-argument Handler binds to the calling thread's Looper, so the reload is posted back
        // to the thread that delivered this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
    }

}
