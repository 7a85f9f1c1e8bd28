/*
 * Sizes an anchored adaptive banner to the screen width, reserves its height in a separate
 * placeholder view, and shows the banner's container once an ad loads. ActivateAdView computes the
 * size, writes its pixel height into the placeholder through set_ad_view_height, then creates and
 * attaches the AdView and loads a request built by AdmobAdaptive.BuildAdRequest. The inner
 * listener routes results to onAdLoaded, which records success and calls ShowAdView, or to
 * onAdFailedToLoad, which only records failure. RemoveAdView detaches and destroys the banner and
 * hides the container.
 */
package com.talnotia.gl_compass.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talnotia.gl_compass.gdpr.GdprUmp;

public class AdmobAdaptive2 {
    Activity m_activity;
    /**
     * Resource id of the container; each method casts findViewById's result to ViewGroup, so the
     * layout must hold a ViewGroup with this id.
     */
    int m_layer_id;
    /**
     * Id of the view whose layout height receives the banner's pixel height; it is separate from
     * the container at m_layer_id.
     */
    int m_ad_height_view_id;
    /**
     * A string resource id for the ad unit, resolved when the banner is built.
     */
    int m_ad_unit_id;

    public AdmobAdaptive2(Activity activity, int layer_id, int ad_height_view_id, int ad_unit_id) {
        m_activity = activity;
        m_layer_id = layer_id;
        m_ad_height_view_id = ad_height_view_id;
        m_ad_unit_id = ad_unit_id;
    }

    /**
     * Load state: NONE until ActivateAdView, REQUEST once a load starts, SUCCESS or FAIL from the
     * listener, and NONE after RemoveAdView.
     */
    AD_FLAG m_ad_flag = AD_FLAG.AD_FLAG_NONE;
    boolean m_ad_view_is_visible = false;
    AdView m_adView = null;
    /**
     * Turns the display width in pixels into truncated dp, the unit the adaptive size call takes.
     * For example, 720 px at density 2.0 gives 360 dp, and the SDK picks the portrait banner
     * height for that width.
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
            // Determine the screen width to use for the ad width.
            AdSize adSize = getAdaptiveAdSize();

            // The height is reserved from the size alone, before the AdView exists, so the layout
            // holds the same space whether the ad loads, fails or is still pending.
            // getHeightInPixels converts the dp height with the activity's density.
            set_ad_view_height(adSize.getHeightInPixels(m_activity));

            m_adView = new AdView(m_activity);
            m_adView.setAdUnitId(m_activity.getResources().getString(m_ad_unit_id));

            // Set the ad size on the AdView.
            m_adView.setAdSize(adSize);

            m_adView.setAdListener(new AdListenerExt(m_activity, this));

            ViewGroup rl_ad = (ViewGroup)m_activity.findViewById(m_layer_id);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The banner takes the full width and wraps its height; the container stays hidden
            // until onAdLoaded calls ShowAdView.
            rl_ad.addView(m_adView, lp);

            // The consent flag is read once here, as for the compass screen's banner.
            AdRequest adRequest = AdmobAdaptive.BuildAdRequest(GdprUmp.ms_is_personalized_ads);
            m_adView.loadAd(adRequest);

            m_ad_flag = AD_FLAG.AD_FLAG_REQUEST;
        }
    }

    /**
     * Needs the view to exist and already have layout params, which a view inflated into a parent
     * has. Only the height changes; width and the other params are kept.
     */
    void set_ad_view_height(int h) {
        View view = m_activity.findViewById(m_ad_height_view_id);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Tears down the banner and hides the container; the placeholder height set during activation
     * stays as it was.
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

    public void onAdLoaded() {
        m_ad_flag = AD_FLAG.AD_FLAG_SUCCESS;
        // A loaded banner becomes visible without any call from outside.
        ShowAdView();
    }
    public void onAdFailedToLoad() {
        // Failure only records the flag; the container keeps its visibility, which stays hidden
        // unless ShowAdView was called.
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
        private AdmobAdaptive2 m_admob;

        public AdListenerExt(Context context, AdmobAdaptive2 admob) {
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
            // ERROR_CODE_INVALID_REQUEST gives "onAdFailedToLoad(Invalid request)"; an unlisted
            // code keeps the empty string, giving "onAdFailedToLoad()". The failure is forwarded
            // in every case.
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
