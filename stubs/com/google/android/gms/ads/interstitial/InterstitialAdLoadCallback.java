// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). Both callbacks are empty; subclasses override them.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitial_ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
