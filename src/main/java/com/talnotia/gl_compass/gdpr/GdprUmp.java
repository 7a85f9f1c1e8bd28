package com.talnotia.gl_compass.gdpr;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Runs the UMP consent flow and keeps its outcome in two statics: the ad wrappers read
 * ms_is_personalized_ads when they build a request, and PreferenceActi reads
 * ms_show_privacy_consent_button to keep or drop the privacy options entry.
 */
public class GdprUmp {
    public static boolean ms_is_personalized_ads = false;
    public static boolean ms_show_privacy_consent_button = false;

    Activity m_activity;
    ConsentInformation m_consent_information;

    public GdprUmp(Activity activity)
    {
        m_activity = activity;
        m_consent_information = UserMessagingPlatform.getConsentInformation(activity);
    }

    /**
     * Requests a consent info update, shows the consent form if one is required, then sets both
     * flags and runs on_done (which may be null). A failed update also sets the flags, from the
     * status already known, and runs on_done.
     */
    public void gather_consent(final Runnable on_done)
    {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

        m_consent_information.requestConsentInfoUpdate(m_activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener()
                {
                    @Override
                    public void onConsentInfoUpdateSuccess()
                    {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(m_activity,
                                new ConsentForm.OnConsentFormDismissedListener()
                                {
                                    @Override
                                    public void onConsentFormDismissed(FormError error)
                                    {
                                        // A form error is ignored: the flags follow the status.
                                        update_flags();
                                        run_on_done(on_done);
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener()
                {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error)
                    {
                        update_flags();
                        run_on_done(on_done);
                    }
                });
    }

    public void show_privacy_options_form()
    {
        UserMessagingPlatform.showPrivacyOptionsForm(m_activity,
                new ConsentForm.OnConsentFormDismissedListener()
                {
                    @Override
                    public void onConsentFormDismissed(FormError error)
                    {
                        update_personalized_ads();
                    }
                });
    }

    void update_flags()
    {
        update_personalized_ads();
        ms_show_privacy_consent_button = (m_consent_information.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
    }

    void update_personalized_ads()
    {
        // Only NOT_REQUIRED counts as personalized. OBTAINED does not say which purposes the user
        // allowed, so it gets the non-personalized ("npa") request like every other status.
        ms_is_personalized_ads = (m_consent_information.getConsentStatus()
                == ConsentInformation.ConsentStatus.NOT_REQUIRED);
    }

    void run_on_done(Runnable on_done)
    {
        if (on_done != null)
        {
            on_done.run();
        }
    }
}
