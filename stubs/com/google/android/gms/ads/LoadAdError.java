// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). It only holds an error code (one of the AdRequest.ERROR_CODE_* values); the
// stand-ins never report a failure themselves, so only tests create one.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int m_code;

    public LoadAdError(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
