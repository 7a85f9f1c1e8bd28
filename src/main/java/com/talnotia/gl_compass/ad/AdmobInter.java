/*
 * Loads and shows a full-screen interstitial ad for the compass activity and reports each load's
 * outcome to the game app. loadInterstitial runs one load at a time, guarded by m_loading_ad,
 * using the inter_ad_unit_id resource and a request built from the GdprUmp consent flag. The
 * anonymous callback stores or clears m_interstitialAd, lowers the guard, then notifies the game
 * app. showInterstitial displays the stored ad if there is one.
 */
package com.talnotia.gl_compass.ad;

import android.content.Context;
import android.os.Bundle;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.gdpr.GdprUmp;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInter {
    CompassActi m_activity;
    /**
     * True from the start of a load until either callback runs; while it is true, loadInterstitial
     * returns at once, so overlapping calls never start a second load.
     */
    boolean m_loading_ad = false;
    /**
     * Set only by the load callback; null before the first success and after any failed load.
     */
    private InterstitialAd m_interstitialAd;
    public AdmobInter(CompassActi activity) {
        m_activity = activity;
    }

    public void loadInterstitial() {
        if (m_loading_ad) {
            return;
        }

        m_loading_ad = true;
        // Keeps the loaded ad on success, clears it on failure.
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                m_interstitialAd = interstitialAd;
                // The guard is lowered in both outcomes before the game app is told, so a failure
                // does not block a retry started from that notification.
                m_loading_ad = false;
                AdmobInter.this.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                m_interstitialAd = null;
                m_loading_ad = false;
                AdmobInter.this.onAdFailedToLoad();
            }
        };

        InterstitialAd.load(m_activity,
                m_activity.getResources().getString(R.string.inter_ad_unit_id),
                BuildAdRequest(GdprUmp.ms_is_personalized_ads),
                adLoadCallback);
    }

    /**
     * Without consent, it adds an extras bundle for the AdMob adapter with "npa" set to "1",
     * asking for non-personalized ads; with consent, it builds the default request.
     */
    AdRequest BuildAdRequest(boolean is_personalized) {
        if (is_personalized) {
            return new AdRequest.Builder().build();
        }
        else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }

    /**
     * Does nothing until a load has succeeded, or after the last load failed; a later successful
     * load replaces the stored ad.
     */
    public void showInterstitial() {
        if (m_interstitialAd != null) {
            m_interstitialAd.show(m_activity);
        }
    }

    /**
     * Private, but the anonymous callback and AdListenerInter can still call it, because inner
     * classes may reach the outer class's private members.
     */
    private void onAdLoaded() {
        m_activity.GetGameView().GetRenderer().GetGameApp().OnInterAdLoadSuccess();
    }
    private void onAdFailedToLoad() {
        m_activity.GetGameView().GetRenderer().GetGameApp().OnInterAdLoadFail();
    }

    /**
     * Listener that forwards load success and failure to the private callbacks of the AdmobInter
     * it was given; the text for the error code goes only to show_toast.
     */
    public class AdListenerInter extends AdListener {
        private Context m_context;
        private AdmobInter m_admob_inter;

        public AdListenerInter(Context context, AdmobInter admob_inter) {
            m_context = context;
            m_admob_inter = admob_inter;
        }

        void show_toast(String msg) {
        }

        @Override
        public void onAdLoaded() {
            show_toast("onAdLoaded()");
            m_admob_inter.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            int error_code = error.getCode();
            String error_code_s = "";
            // ERROR_CODE_NO_FILL gives "onAdFailedToLoad(No fill)"; an unlisted code gives
            // "onAdFailedToLoad()".
            switch (error_code) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    error_code_s = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    error_code_s = "Invalid request";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    error_code_s = "Network Error";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    error_code_s = "No fill";
                    break;
            }
            String message = String.format("onAdFailedToLoad(%s)", error_code_s);
            show_toast(message);
            m_admob_inter.onAdFailedToLoad();
        }

        @Override
        public void onAdOpened() {
            show_toast("onAdOpened()");
        }

        @Override
        public void onAdClosed() {
            show_toast("onAdClosed()");
        }
    }
}
