// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). Every callback is empty; subclasses override what they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
