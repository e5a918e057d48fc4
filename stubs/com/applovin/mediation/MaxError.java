// Stand-in for AppLovin MAX's MaxError.
package com.applovin.mediation;

/** Why an ad failed to load or display. */
public interface MaxError {
}
