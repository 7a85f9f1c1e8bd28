// Plain stand-in for the User Messaging Platform SDK type, used so the app's code runs (under
// Robolectric). It only declares the dismissed listener; no form exists to show.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
