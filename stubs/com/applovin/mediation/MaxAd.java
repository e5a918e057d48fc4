// Stand-in for AppLovin MAX's MaxAd; no ad is ever loaded, so none exists.
package com.applovin.mediation;

/** A loaded ad. */
public interface MaxAd {
}
