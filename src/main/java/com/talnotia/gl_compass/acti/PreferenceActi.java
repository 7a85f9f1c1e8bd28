/*
 * Builds the settings screen from the XML preference resource, then removes entries that do not
 * apply: the true-heading and location checkboxes when the location-service flag is off, the
 * English-display option outside four language codes, the privacy-options entry when the
 * consent-button flag is off, and the flash strength option when the back flash has no adjustable
 * strength or the platform is below TIRAMISU. Click listeners open the privacy policy in a
 * browser, share a store link, show the privacy options form and start MOSActivi. The activity
 * also keeps the shared flashlight state across its own pause and resume. On pause it turns the
 * torch off unless back was pressed or MOSActivi was launched. On a resume that follows a pause,
 * it recomputes a strength level and relights the torch if the shared flag is set.
 */
package com.talnotia.gl_compass.acti;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.gdpr.GdprUmp;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;

import java.util.Locale;

/*****************************/
// Preferences
/*****************************/

public class PreferenceActi extends PreferenceActivity {

    /**
     * Id of the first back-facing camera that reports a flash, set by get_camera_id. It stays null
     * if there is none or the lookup failed, and then the torch calls and the strength-option
     * check do nothing.
     */
    private String m_camera_id;
    private CameraManager m_camera_manager;
    /**
     * Copied from CompassActi in onCreate. It picks maximum strength (true) or the larger of
     * default and half of maximum (false) when the torch is relit.
     */
    boolean m_flash_str_max_level;
    /**
     * Level passed to turnOnTorchWithStrengthLevel. It stays 0 until flash_str_current_level sets
     * it during a resume.
     */
    int m_flash_str_current_level_value;
    /**
     * Set on every pause and cleared once a resume has relit the torch, so the first onResume
     * after onCreate leaves the torch alone.
     */
    boolean m_on_paused_before = false;
    /**
     * Static so it outlives this instance. It is set when the MOS entry is clicked, which keeps
     * onPause from switching the torch off while MOSActivi covers this screen, and nothing in this
     * class resets it.
     */
    static public boolean ms_launch_mos_activity;
    /**
     * Set before the activity closes through back, so the onPause that follows leaves the torch
     * on.
     */
    boolean m_back_pressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // The camera manager must exist before get_camera_id queries it, and both must be set
        // before the strength check. Otherwise if_no_str_level_remove_pre sees nulls and keeps the
        // option.
        open_camera();
        get_camera_id();
        if_no_str_level_remove_pre();
        remove_preference_display_location();
        remove_preference_display_in_eng_form();

        set_listener_view_privacy_policy();
        set_listener_view_action_send();

        set_button_listener(); //To display the privacy options form.
        // Runs after set_button_listener because that method looks the entry up by key, and once
        // the entry is removed the lookup would give nothing to attach a listener to.
        remove_preference_privacy_form();

        set_mos_activity_listener();

        // The compass activity may be absent from the application. In that case
        // m_flash_str_max_level keeps its default false, so the default-or-half strength is used.
        CompassActi compass_activity = ((CompassApp)getApplicationContext()).GetActivity();
        if (compass_activity != null)
        {
            compass_activity.set_launch_sub_activity_to_false();

            m_flash_str_max_level = compass_activity.get_flash_str_max_level();
        }
    }

    /**
     * Hides the true-heading and location checkboxes when CompassActi.ms_location_service is
     * false. If the settings category cannot be found, the NullPointerException is swallowed and
     * the screen keeps both entries.
     */
    void remove_preference_display_location()
    {
        try
        {
            if (!CompassActi.ms_location_service)
            {
                CheckBoxPreference pre_dis_true_heading = (CheckBoxPreference)findPreference("display_true_heading");
                PreferenceCategory pre_category_setting = (PreferenceCategory)findPreference("category_setting");
                pre_category_setting.removePreference(pre_dis_true_heading);

                CheckBoxPreference pre_display_location = (CheckBoxPreference)findPreference("display_location");
                // Looks up the same category again; it is the same object as before.
                pre_category_setting = (PreferenceCategory)findPreference("category_setting");
                pre_category_setting.removePreference(pre_display_location);
            }
        }
        catch (NullPointerException e)
        {

        }
    }

    void remove_preference_display_in_eng_form()
    {
        try
        {
            // getLanguage gives a bare language code, for example "de" or "fr". Only the four
            // codes below keep the English-display option, so "fr" removes it.
            String str_language_code = Locale.getDefault().getLanguage();

            boolean is_bi_languages = false;
            if (str_language_code.equals("de") ||
                str_language_code.equals("ja") ||
                str_language_code.equals("ko") ||
                str_language_code.equals("zh"))
            {
                is_bi_languages = true;
            }

            if (!is_bi_languages)
            {
                CheckBoxPreference pre_display_in_eng_form = (CheckBoxPreference)findPreference("display_in_english");
                PreferenceCategory pre_category_setting = (PreferenceCategory)findPreference("category_setting");
                pre_category_setting.removePreference(pre_display_in_eng_form);
            }
        }
        catch (NullPointerException e)
        {

        }
    }

    /**
     * Hides the privacy options entry unless GdprUmp set its show-consent-button flag. A missing
     * category is swallowed like the other removals.
     */
    void remove_preference_privacy_form()
    {
        try
        {
            if (!GdprUmp.ms_show_privacy_consent_button)
            {
                PreferenceCategory pre_category_other = (PreferenceCategory)findPreference("category_other_key");
                PreferenceScreen pre_privacy_options_form = (PreferenceScreen)findPreference("key_open_privacy_options_form");
                pre_category_other.removePreference(pre_privacy_options_form);
            }
        }
        catch (NullPointerException e)
        {

        }
    }

    /**
     * Removes the flash strength checkbox. Its only caller is if_no_str_level_remove_pre.
     */
    void remove_preference_str_level()
    {
        try
        {
            CheckBoxPreference pre_flash_str_level = (CheckBoxPreference) findPreference("flash_str_max_level");
            PreferenceCategory pre_category_setting = (PreferenceCategory) findPreference("category_setting");
            pre_category_setting.removePreference(pre_flash_str_level);
        }
        catch (NullPointerException e)
        {

        }
    }

    /**
     * The option is kept when the manager or camera id is null, or when reading characteristics
     * throws CameraAccessException. Below TIRAMISU it is always removed, because
     * turnOnTorchWithStrengthLevel is unavailable there. On newer platforms it is removed when the
     * maximum strength is 1 or less, for example a torch that can only go on or off.
     */
    void if_no_str_level_remove_pre()
    {
        boolean can_remove_flash_str_level = false;

        if ((m_camera_manager != null) && (m_camera_id != null))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                try
                {
                    CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);
                    if (chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) <= 1)
                    {
                        can_remove_flash_str_level = true;
                    }
                }
                catch (CameraAccessException e)
                {

                }
            }
            else
            {
                can_remove_flash_str_level = true;
            }
        }

        if (can_remove_flash_str_level)
        {
            remove_preference_str_level();
        }
    }

    /**
     * Calls super.onBackPressed directly rather than the override, so m_back_pressed stays false
     * and the onPause that follows turns a lit torch off.
     */
    void open_privacy_options_form()
    {
        ((CompassApp)getApplicationContext()).OpenPrivacyOptionsFormOnActivity();
        super.onBackPressed();
    }

    /**
     * The flag is set even when the compass activity is missing and MOSActivi is not started.
     * Returning true marks the click as handled.
     */
    void set_mos_activity_listener()
    {
        Preference pre_open_mos_activity = findPreference("key_open_mos_acti");
        pre_open_mos_activity.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                CompassActi compass_activity = ((CompassApp)getApplicationContext()).GetActivity();
                if (compass_activity != null)
                {
                    // The compass activity, not this one, is used as the intent's context.
                    Intent intent = new Intent(compass_activity, MOSActivi.class);
                    startActivity(intent);
                }

                ms_launch_mos_activity = true;

                return true;
            }
        });
    }

    void set_button_listener()
    {
        Preference pre_privacy_options_form = findPreference("key_open_privacy_options_form");
        pre_privacy_options_form.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                open_privacy_options_form();
                return true;
            }
        });
    }

    void set_listener_view_privacy_policy()
    {
        Preference pre_view_privacy_policy = findPreference("key_view_privacy_policy");
        pre_view_privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                view_privacy_plolicy();
                return true;
            }
        });
    }

    void view_privacy_plolicy()
    {
        open_url("https://compass-app.example/privacy-policy.html");
    }

    void open_url(String url)
    {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
        {
            url = "http://" + url;
        }

        Intent open_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(open_intent);
    }

    void set_listener_view_action_send()
    {
        Preference pre_view_action_send = findPreference("key_view_action_send");
        pre_view_action_send.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                ActionSend();
                return true;
            }
        });
    }

    /**
     * Shares a plain-text store link with a subject through a system chooser. The chooser is not
     * started while the activity is finishing, and any exception is swallowed, so a failed share
     * shows nothing.
     */
    private void ActionSend()
    {
        try
        {
            Intent action_send_intent = new Intent(Intent.ACTION_SEND);
            action_send_intent.setType("text/plain");
            action_send_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.action_send_subject));
            action_send_intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.talnotia.gl_compass");

            Intent chooser_intent = Intent.createChooser(action_send_intent, getString(R.string.action_send_chooser_title));

            if (!isFinishing())
            {
                startActivity(chooser_intent);
            }
        }
        catch (Exception e)
        {

        }
    }

    private void open_camera()
    {
        m_camera_manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Looks only when no id is cached. It walks the ids in list order and stops at the first
     * camera whose flash flag is true and whose lens faces back; cameras with a null flag or null
     * facing are skipped. On CameraAccessException the id is reset to null.
     */
    private void get_camera_id()
    {
        if (m_camera_id == null)
        {
            try
            {
                String[] str_camera_array = m_camera_manager.getCameraIdList();

                for (String cur_camera_id : str_camera_array)
                {
                    CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(cur_camera_id);

                    Boolean flash_available = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer cur_lens_position_facing = chars.get(CameraCharacteristics.LENS_FACING);

                    if (flash_available != null && flash_available && cur_lens_position_facing != null)
                    {
                        if (cur_lens_position_facing == CameraCharacteristics.LENS_FACING_BACK)
                        {
                            m_camera_id = cur_camera_id;
                            break;
                        }
                    }
                }
            }
            catch (CameraAccessException e)
            {
                m_camera_id = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing below TIRAMISU or when the maximum strength is 1 or less, leaving
     * m_flash_str_current_level_value unchanged. Otherwise the m_flash_str_max_level preference
     * picks which of the two setters runs.
     */
    void flash_str_current_level()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            try
            {
                CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);

                if (chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1)
                {
                    if (m_flash_str_max_level)
                    {
                        flash_str_max_level_value();
                    }
                    else
                    {
                        flash_str_def_level_value();
                    }
                }
            }
            catch (CameraAccessException e)
            {

            }
        }
    }

    /**
     * Uses the larger of the device default and half the maximum rounded up. With a maximum of 5,
     * the half is 2 + 1 = 3, so a default of 1 gives 3. With a maximum of 4, the half is 2 + 0 =
     * 2, so a default of 3 gives 3.
     */
    void flash_str_def_level_value()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            try
            {
                CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);

                if (chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1)
                {
                    float max_level = chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);

                    int flash_max_level_halved = (int)(max_level/2.0f) + (int)(max_level%2.0f);
                    int flash_str_default_level = chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL);

                    if (flash_str_default_level > flash_max_level_halved)
                    {
                        m_flash_str_current_level_value = flash_str_default_level;
                    }
                    else
                    {
                        m_flash_str_current_level_value = flash_max_level_halved;
                    }
                }
            }
            catch (CameraAccessException e)
            {

            }
        }
    }

    /**
     * Uses the device's maximum strength as the level, but only when strength control exists
     * (maximum greater than 1).
     */
    void flash_str_max_level_value()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            try
            {
                CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);

                if (chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1)
                {
                    m_flash_str_current_level_value = chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);
                }
            }
            catch (CameraAccessException e)
            {

            }
        }
    }

    /**
     * Uses the strength API only on TIRAMISU or later with a maximum above 1. Every other case
     * turns the torch on at its fixed brightness.
     */
    private void flashlight_on()
    {
        if (m_camera_manager != null) {
            if (m_camera_id != null) {
                try
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);

                        if (chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1)
                        {
                            m_camera_manager.turnOnTorchWithStrengthLevel(m_camera_id, m_flash_str_current_level_value);
                        }
                        else
                        {
                            m_camera_manager.setTorchMode(m_camera_id, true);
                        }
                    }
                    else
                    {
                        m_camera_manager.setTorchMode(m_camera_id, true);
                    }

                }
                catch (CameraAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns the torch off without a strength check. The manager and camera id must be non-null,
     * otherwise nothing happens.
     */
    private void flashlight_off()
    {
        if (m_camera_manager != null)
        {
            if (m_camera_id != null)
            {
                try
                {
                    m_camera_manager.setTorchMode(m_camera_id, false);
                }
                catch (CameraAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The torch is relit only when the shared flashlight button flag is on and this activity was
     * paused before. The level is recomputed first because flashlight_on reads it.
     */
    private void flash_operation_in_resume()
    {
        if (UIButtonFlashlight.ms_flashlight_button_on)
        {
            if (m_on_paused_before)
            {
                flash_str_current_level();
                flashlight_on();
                m_on_paused_before = false;
            }
        }
    }

    /**
     * The pause is recorded before the check, so the next resume relights the torch even when it
     * was left on here.
     */
    private void flash_operation_in_pause()
    {
        m_on_paused_before = true;

        //If ((Back button is pressed) || (Mos activity is launched)),
        //the flashlight is not turned off.
        if (!m_back_pressed && UIButtonFlashlight.ms_flashlight_button_on && !ms_launch_mos_activity)
        {
            flashlight_off();
        }
    }

    @Override
    protected void onResume()
    {
        flash_operation_in_resume();
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        flash_operation_in_pause();
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        m_back_pressed = true;
        super.onBackPressed();
    }
}
