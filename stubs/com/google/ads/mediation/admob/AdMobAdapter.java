// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). It is empty: the app only uses its class literal as the key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
