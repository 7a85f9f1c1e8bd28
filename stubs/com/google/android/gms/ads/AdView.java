// Plain stand-in for the Google Mobile Ads SDK class, used so the app's code runs (under
// Robolectric). It is an empty View that never contacts a server: loadAd always "succeeds" by
// posting onAdLoaded() to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener m_ad_listener;
    private AdRequest m_request;
    private boolean m_destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String ad_unit_id) {
    }

    public void setAdSize(AdSize ad_size) {
    }

    public void setAdListener(AdListener listener) {
        m_ad_listener = listener;
    }

    public void loadAd(AdRequest request) {
        m_request = request;
        // The listener and the destroyed state are checked when the posted task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (m_ad_listener != null && !m_destroyed) {
                    m_ad_listener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        m_destroyed = true;
    }
}
