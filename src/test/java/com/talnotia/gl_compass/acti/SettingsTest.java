/*
 * Checks that the compass screen's settings button starts PreferenceActi, and what that screen's
 * entries do: the consent form, the policy link, the share chooser and the Morse screen. It also
 * checks which entries are present for a given torch, location state and default locale.
 * keep_statics saves the default locale and two GdprUmp flags before each test, and
 * restore_statics puts them back afterwards, because these statics outlive a test within the same
 * JVM. open_settings and click are the helpers every test goes through to reach the screen and
 * press its rows.
 */
package com.talnotia.gl_compass.acti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.gdpr.GdprUmp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.Locale;

/**
 * The settings screen as the compass screen's settings button opens it, with its consent entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Values captured by keep_statics, so that restore_statics can undo whatever a test changes.
	 */
	Locale m_locale;
	boolean m_personalized;
	boolean m_privacy_button;

	@Before
	public void keep_statics() {
		m_locale = Locale.getDefault();
		m_personalized = GdprUmp.ms_is_personalized_ads;
		m_privacy_button = GdprUmp.ms_show_privacy_consent_button;
	}

	@After
	public void restore_statics() {
		Locale.setDefault(m_locale);
		GdprUmp.ms_is_personalized_ads = m_personalized;
		GdprUmp.ms_show_privacy_consent_button = m_privacy_button;
		// Cleared to false rather than restored, since the Morse entry test sets it to true.
		PreferenceActi.ms_launch_mos_activity = false;
	}

	/**
	 * Taps the settings button and creates the screen from the intent it started.
	 */
	static PreferenceActi open_settings(CompassHost host) {
		// tap_view taps the centre of the button on the canvas and then runs a frame, so the start
		// request has been made by the time the next line reads it.
		host.tap_view("m_ui_button_setting");
		// getNextStartedActivity consumes the intent, so a later call returns only a newer start.
		Intent intent = shadowOf(host.m_activity).getNextStartedActivity();
		assertEquals(PreferenceActi.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the started intent itself, so anything the compass screen put
		// in it reaches PreferenceActi; setup() runs create through visible.
		return Robolectric.buildActivity(PreferenceActi.class, intent).setup().get();
	}

	/**
	 * A click on the row of the list that shows the preference.
	 */
	public static void click(PreferenceActi settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); ++i) {
			// Rows are matched by identity against findPreference, so a key whose preference was
			// removed from the screen never matches.
			if (adapter.getItem(i) == settings.findPreference(key)) {
				// Performs the click with a freshly made row view, which goes through the list's
				// item-click handling as a real tap would.
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return;
			}
		}
		fail(key + " is not in the list");
	}

	@Test
	public void settings_button_opens_settings_whose_privacy_entry_opens_the_form() {
		CompassHost host = CompassHost.start();
		PreferenceActi settings = open_settings(host);
		assertEquals(false, CompassHost.field(host.m_activity, "m_launch_sub_activity"));
		assertNotNull(settings.findPreference("display_true_heading"));
		assertNotNull(settings.findPreference("display_location"));

		assertTrue(GdprUmp.ms_show_privacy_consent_button);
		// Cleared first so that the check after the click shows the form set it.
		GdprUmp.ms_is_personalized_ads = false;
		click(settings, "key_open_privacy_options_form");
		assertTrue(GdprUmp.ms_is_personalized_ads);
		// After the form, the settings screen finishes itself.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void policy_share_and_morse_entries_start_their_screens() {
		CompassHost host = CompassHost.start();
		PreferenceActi settings = open_settings(host);

		click(settings, "key_view_privacy_policy");
		Intent policy = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("https", policy.getData().getScheme());

		click(settings, "key_view_action_send");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

		click(settings, "key_open_mos_acti");
		assertEquals(MOSActivi.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// The Morse entry also raises this static flag, which restore_statics lowers again.
		assertTrue(PreferenceActi.ms_launch_mos_activity);
	}

	@Test
	public void torch_strength_option_shows_only_for_a_torch_with_levels() {
		CompassHost host = CompassHost.start();
		// install_device gives camera "0" a strength maximum of 1, and with that the entry is
		// absent.
		assertNull(open_settings(host).findPreference("flash_str_max_level"));

		CameraManager cameras = (CameraManager)host.m_activity.getSystemService(Context.CAMERA_SERVICE);
		CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
		shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL, 5);
		shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL, 1);
		// Removed first so that camera "0" is replaced, not added twice; the new one allows 5
		// levels with a default of 1.
		shadowOf(cameras).removeCamera("0");
		shadowOf(cameras).addCamera("0", chars);
		// A new PreferenceActi is built here, so it reads the replaced characteristics.
		assertNotNull(open_settings(host).findPreference("flash_str_max_level"));
	}

	@Test
	public void location_off_and_language_drop_display_options() {
		// Built without launch() so that GPS can be switched off and the locale set before
		// CompassActi starts.
		CompassHost host = new CompassHost();
		host.install_device();
		LocationManager locations = (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Locale.setDefault(Locale.ENGLISH);
		host.launch();
		assertFalse(CompassActi.ms_location_service);
		PreferenceActi settings = open_settings(host);
		assertNull(settings.findPreference("display_true_heading"));
		assertNull(settings.findPreference("display_location"));
		assertNull(settings.findPreference("display_in_english"));

		Locale.setDefault(Locale.JAPANESE);
		// The compass screen is not relaunched, so the entry depends on the locale at the time the
		// settings screen is built.
		assertNotNull(open_settings(host).findPreference("display_in_english"));
	}
}
