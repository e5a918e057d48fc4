// Stand-in for AppLovin's AppLovinSdkUtils: the dp/tablet helpers the banner code uses.
package com.applovin.sdk;

import android.content.Context;
import android.util.TypedValue;

/** Screen helpers for sizing banners. */
public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** Density-independent pixels to pixels on this screen. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** True on screens at least 600 dp wide in their narrowest direction. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
