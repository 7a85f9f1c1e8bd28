/*
 * Places one anchored adaptive banner, sized to the screen width, in a container view of the
 * compass activity and reports load results to the game app. ActivateAdView gets the size from
 * getAdaptiveAdSize, attaches the AdView and loads a request that BuildAdRequest builds from the
 * current GdprUmp consent flag. BuildAdRequest is static and package-visible, and AdmobAdaptive2
 * also calls it. The inner listener forwards results to onAdLoaded and onAdFailedToLoad, which set
 * the load state and notify the game app, while the container's visibility changes only through
 * ShowAdView, HideAdView and RemoveAdView.
 */
package com.talnotia.gl_compass.ad;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.gdpr.GdprUmp;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdmobAdaptive {
    CompassActi m_activity;
    /**
     * Resource id of the container; each method casts findViewById's result to ViewGroup, so the
     * layout must hold a ViewGroup with this id.
     */
    int m_layer_id;

    public AdmobAdaptive(CompassActi activity, int layer_id) {
        m_activity = activity;
        m_layer_id = layer_id;
    }

    /**
     * Load state: NONE until ActivateAdView, REQUEST once a load starts, SUCCESS or FAIL from the
     * listener, and NONE after RemoveAdView.
     */
    AD_FLAG m_ad_flag = AD_FLAG.AD_FLAG_NONE;
    boolean m_ad_view_is_visible = false;
    /**
     * Non-null from ActivateAdView until RemoveAdView; the null check makes repeat activations do
     * nothing.
     */
    AdView m_adView = null;
    /**
     * Converts the default display's width from pixels to dp, because the adaptive size call takes
     * dp, and the int cast truncates. For example, 1080 px at density 2.625 gives 411.43, which
     * becomes 411. The SDK then picks the portrait banner height for that width.
     */
    private AdSize getAdaptiveAdSize() {
        Display display = m_activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(m_activity, adWidth);
    }
    public void ActivateAdView() {
        if (m_adView == null) {
            m_adView = new AdView(m_activity);
            // The unit id always comes from the ad_unit_id string resource; the constructor takes
            // no unit id.
            m_adView.setAdUnitId(m_activity.getResources().getString(R.string.ad_unit_id));

            // Determine the screen width to use for the ad width.
            AdSize adSize = getAdaptiveAdSize();

            // Set the ad size on the AdView.
            m_adView.setAdSize(adSize);

            m_adView.setAdListener(new AdListenerExt(m_activity, this));

            ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The banner takes the full width and wraps its height; the container's visibility is
            // left as it was.
            rl_ad.addView(m_adView, lp);

            // The consent flag is read only when the request is built, so a later consent change
            // reaches the banner only after RemoveAdView and a new ActivateAdView.
            AdRequest adRequest = BuildAdRequest(GdprUmp.ms_is_personalized_ads);
            m_adView.loadAd(adRequest);

            m_ad_flag = AD_FLAG.AD_FLAG_REQUEST;
        }
    }

    /**
     * With consent, the request is the default one. Without consent, it adds an extras bundle for
     * the AdMob adapter with "npa" set to "1", the AdMob flag that asks for non-personalized ads.
     */
    static AdRequest BuildAdRequest(boolean is_personalized) {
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
     * Detaches and destroys the banner, hides the container and resets state, so a new
     * ActivateAdView builds a fresh AdView and request.
     */
    public void RemoveAdView() {
        if (m_adView != null) {
            ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
            rl_ad.removeView(m_adView);

            m_adView.destroy();
            m_adView = null;

            rl_ad.setVisibility(View.GONE);
            m_ad_flag = AD_FLAG.AD_FLAG_NONE;
            m_ad_view_is_visible = false;
        }
    }
    public void ShowAdView() {
        ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
        rl_ad.setVisibility(View.VISIBLE);
        m_ad_view_is_visible = true;
    }
    public void HideAdView() {
        ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
        rl_ad.setVisibility(View.GONE);
        m_ad_view_is_visible = false;
    }

    public void pause() {
        if (m_adView != null) {
            m_adView.pause();
        }
    }
    public void resume() {
        if (m_adView != null) {
            m_adView.resume();
        }
    }
    /**
     * Destroys the AdView but leaves it attached and referenced; only RemoveAdView clears it.
     */
    public void destroy() {
        if (m_adView != null) {
            m_adView.destroy();
        }
    }

    /**
     * Records success and notifies the game app through the activity's game view and renderer; the
     * container is not shown here.
     */
    public void onAdLoaded() {
        m_ad_flag = AD_FLAG.AD_FLAG_SUCCESS;
        m_activity.GetGameView().GetRenderer().GetGameApp().OnAdShowSuccess();
    }
    public void onAdFailedToLoad() {
        m_ad_flag = AD_FLAG.AD_FLAG_FAIL;
        m_activity.GetGameView().GetRenderer().GetGameApp().OnAdShowFail();
    }

    enum AD_FLAG {
        AD_FLAG_NONE,
        AD_FLAG_REQUEST,
        AD_FLAG_SUCCESS,
        AD_FLAG_FAIL,
    }

    /**
     * Listener handed to the AdView; it keeps a reference to the owning AdmobAdaptive and forwards
     * both load outcomes to it.
     */
    public class AdListenerExt extends AdListener {
        private Context m_context;
        private AdmobAdaptive m_admob;

        public AdListenerExt(Context context, AdmobAdaptive admob) {
            m_context = context;
            m_admob = admob;
        }

        void show_toast(String msg) {
        }

        @Override
        public void onAdLoaded() {
            show_toast("onAdLoaded()");
            m_admob.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            int error_code = error.getCode();
            String error_code_s = "";
            // ERROR_CODE_INTERNAL_ERROR gives "onAdFailedToLoad(Internal error)"; an unlisted code
            // keeps the empty string, giving "onAdFailedToLoad()". The failure is forwarded
            // regardless.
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
            m_admob.onAdFailedToLoad();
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
