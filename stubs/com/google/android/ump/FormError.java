// Plain stand-in for the User Messaging Platform SDK class, used so the app's code runs (under
// Robolectric). It is empty: the stand-ins never report an error (they pass null), so nothing
// is read from it.
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
