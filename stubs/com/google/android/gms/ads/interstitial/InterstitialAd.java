// Stand-in for Google Mobile Ads' InterstitialAd: no ad is ever ready.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {
    /** There is never an ad to show. */
    public void show(Activity activity) {
    }
}
