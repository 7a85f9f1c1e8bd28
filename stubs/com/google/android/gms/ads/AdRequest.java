// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). A request carries the network extras it was built with, and nothing else.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Bundle m_network_extras;

    private AdRequest(Bundle network_extras) {
        m_network_extras = network_extras;
    }

    public static class Builder {
        private Bundle m_network_extras = null;

        public Builder addNetworkExtrasBundle(Class<?> adapter_class, Bundle extras) {
            m_network_extras = extras;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(m_network_extras);
        }
    }
}
