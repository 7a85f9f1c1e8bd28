// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). Every banner size is simply 50 dp high; no size is negotiated with a server.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private static final int BANNER_HEIGHT_DP = 50;

    public static final AdSize SMART_BANNER = new AdSize(BANNER_HEIGHT_DP);

    private final int m_height_dp;

    private AdSize(int height_dp) {
        m_height_dp = height_dp;
    }

    public static AdSize getPortraitAnchoredAdaptiveBannerAdSize(Context context, int width_dp) {
        return new AdSize(BANNER_HEIGHT_DP);
    }

    /**
     * The height in dp times the context's display density, rounded.
     */
    public int getHeightInPixels(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(m_height_dp * density);
    }
}
