// Stand-in for AppLovin MAX's MaxAdView banner: an empty view that loads nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot that stays empty: there is no ad network to load from. */
public class MaxAdView extends FrameLayout {

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    /** Nothing to load; the view stays empty. */
    public void loadAd() {
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
