/*
 * Shows one fixed-size banner ad in a container view that is looked up by id in the given
 * activity. ActivateAdView creates the AdView, adds it to the container and requests an ad. The
 * inner listener forwards the result to onAdLoaded, which marks success and makes the container
 * visible, or to onAdFailedToLoad, which only records the failure. RemoveAdView tears the banner
 * down and hides the container, and pause, resume and destroy pass lifecycle calls through to the
 * AdView.
 */
package com.talnotia.gl_compass.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Admob2 {
    Activity m_activity;
    /**
     * Resource id of the container; each method casts findViewById's result to ViewGroup, so the
     * activity's layout must hold a ViewGroup with this id.
     */
    int m_layer_id;
    /**
     * A string resource id, resolved through getResources() when the banner is built.
     */
    int m_ad_unit_id;
    int m_show_ani_res_id;

    public Admob2(Activity activity, int layer_id, int ad_unit_id, int show_ani_res_id) {
        m_activity = activity;
        m_layer_id = layer_id;
        m_ad_unit_id = ad_unit_id;
        m_show_ani_res_id = show_ani_res_id;
    }

    /**
     * Load state: NONE until ActivateAdView, REQUEST once a load starts, SUCCESS or FAIL after the
     * listener reports, and NONE again after RemoveAdView.
     */
    AD_FLAG m_ad_flag = AD_FLAG.AD_FLAG_NONE;
    boolean m_ad_view_is_visible = false;
    /**
     * Non-null from ActivateAdView until RemoveAdView, so repeat activations do nothing while a
     * banner exists.
     */
    AdView m_adView = null;
    public void ActivateAdView() {
        if (m_adView == null) {
            m_adView = new AdView(m_activity);
            // Unit id, size and listener are set before loadAd because the AdView needs its unit
            // id and size before a request.
            m_adView.setAdUnitId(m_activity.getResources().getString(m_ad_unit_id));
            m_adView.setAdSize(AdSize.SMART_BANNER);
            m_adView.setAdListener(new AdListenerExt(m_activity, this));

            ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The banner gets full width and wraps its height; the container's visibility is
            // untouched here and is set by onAdLoaded when an ad arrives.
            rl_ad.addView(m_adView, lp);

            AdRequest adRequest = new AdRequest.Builder().build();
            m_adView.loadAd(adRequest);

            m_ad_flag = AD_FLAG.AD_FLAG_REQUEST;
        }
    }
    /**
     * Detaches and destroys the banner, hides the container and resets both state fields, so the
     * next ActivateAdView starts from scratch.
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
     * Destroys the AdView but keeps it attached and referenced; RemoveAdView is the path that also
     * detaches it and clears the reference.
     */
    public void destroy() {
        if (m_adView != null) {
            m_adView.destroy();
        }
    }

    public void onAdLoaded() {
        m_ad_flag = AD_FLAG.AD_FLAG_SUCCESS;
        // A successful load makes the container visible at once, so callers do not have to call
        // ShowAdView themselves.
        ShowAdView();
    }
    public void onAdFailedToLoad() {
        // Failure only records the flag; the container keeps whatever visibility it had before.
        m_ad_flag = AD_FLAG.AD_FLAG_FAIL;
    }

    enum AD_FLAG {
        AD_FLAG_NONE,
        AD_FLAG_REQUEST,
        AD_FLAG_SUCCESS,
        AD_FLAG_FAIL,
    }

    public class AdListenerExt extends AdListener {
        private Context m_context;
        private Admob2 m_admob;

        public AdListenerExt(Context context, Admob2 admob) {
            m_context = context;
            m_admob = admob;
        }

        void show_toast(String msg)  {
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
            // Known codes become text, so ERROR_CODE_NETWORK_ERROR gives "onAdFailedToLoad(Network
            // Error)"; any other code leaves the empty string and gives "onAdFailedToLoad()". The
            // failure is forwarded in every case.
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
