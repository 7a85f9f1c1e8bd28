// Plain stand-in for the User Messaging Platform SDK class, used so the app's code runs (under
// Robolectric). The parameters carry nothing; the builder only builds an empty object.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
