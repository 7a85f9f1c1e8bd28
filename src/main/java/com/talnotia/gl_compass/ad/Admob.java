/*
 * Manages one fixed-size banner ad inside a container view that is looked up by id in the
 * activity's layout. ActivateAdView builds the AdView, attaches it to the container and starts a
 * load. The inner listener forwards the result to onAdLoaded or onAdFailedToLoad, which record the
 * outcome and notify the game app reached through the activity. The container's visibility changes
 * only through ShowAdView, HideAdView and RemoveAdView, so a loaded banner stays hidden until a
 * caller shows it.
 */
package com.talnotia.gl_compass.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talnotia.gl_compass.CompassActi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Admob {
    CompassActi m_activity;
    /**
     * Resource id of the container; every method casts findViewById's result to ViewGroup, so the
     * layout must hold a ViewGroup with this id.
     */
    int m_layer_id;
    /**
     * A string resource id, not the unit id itself; ActivateAdView resolves it through
     * getResources().
     */
    int m_ad_unit_id;
    int m_show_ani_res_id;

    public Admob(CompassActi activity, int layer_id, int ad_unit_id, int show_ani_res_id) {
        m_activity = activity;
        m_layer_id = layer_id;
        m_ad_unit_id = ad_unit_id;
        m_show_ani_res_id = show_ani_res_id;
    }

    /**
     * Load state: NONE until ActivateAdView, REQUEST once a load starts, SUCCESS or FAIL when the
     * listener reports, and NONE again after RemoveAdView.
     */
    AD_FLAG m_ad_flag = AD_FLAG.AD_FLAG_NONE;
    boolean m_ad_view_is_visible = false;
    /**
     * Non-null from ActivateAdView until RemoveAdView; the null check in ActivateAdView makes
     * repeat calls attach no second banner.
     */
    AdView m_adView = null;
    public void ActivateAdView() {
        if (m_adView == null) {
            m_adView = new AdView(m_activity);
            m_adView.setAdUnitId(m_activity.getResources().getString(m_ad_unit_id));
            // Unit id, size and listener are all set before loadAd below, because the AdView needs
            // its unit id and size before it can make a request.
            m_adView.setAdSize(AdSize.SMART_BANNER);
            m_adView.setAdListener(new AdListenerExt(m_activity, this));

            ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The banner takes the full width and wraps its own height; the container's visibility
            // is left as it was.
            rl_ad.addView(m_adView, lp);

            AdRequest adRequest = new AdRequest.Builder().build();
            m_adView.loadAd(adRequest);

            m_ad_flag = AD_FLAG.AD_FLAG_REQUEST;
        }
    }
    /**
     * Detaches and destroys the banner, then hides the container and resets both state fields, so
     * a later ActivateAdView builds and requests a fresh AdView.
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
    /**
     * Shows the container rather than the AdView, so it works whether or not a banner exists;
     * m_ad_view_is_visible records the last call.
     */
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
     * Destroys the AdView but leaves it attached and referenced; RemoveAdView is the path that
     * also detaches it and clears the reference.
     */
    public void destroy() {
        if (m_adView != null) {
            m_adView.destroy();
        }
    }

    /**
     * Called by the listener when a banner arrives; records success and notifies the game app
     * through the activity's game view and renderer.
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
     * Listener handed to the AdView; it keeps its own reference to the owning Admob, forwards load
     * results to it, and sends open and close events only to show_toast.
     */
    public class AdListenerExt extends AdListener {
        private Context m_context;
        private Admob m_admob;

        public AdListenerExt(Context context, Admob admob) {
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
            // Maps the four known AdRequest error codes to text; ERROR_CODE_NO_FILL gives
            // "onAdFailedToLoad(No fill)", while any other code keeps the empty string and gives
            // "onAdFailedToLoad()". The failure is forwarded whatever the code.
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
