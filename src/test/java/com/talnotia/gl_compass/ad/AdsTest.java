/*
 * Checks the ads on three screens. On the compass screen the banner layer shows an AdView once
 * loaded, and a failed load clears GameApp's success flag. The calibration and location screens
 * keep their banner layer hidden until the main looper runs the posted load, and their request
 * follows the non-personalized consent. The interstitial goes through load, show and reload, and
 * its try count is read back by a new GameApp after the activity is destroyed.
 */
package com.talnotia.gl_compass.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.acti.CalibrationActi;
import com.talnotia.gl_compass.acti.LocationActi;
import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.gdpr.GdprUmp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Banners and the interstitial through the ads stand-in, and the kept try count.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void banners_show_once_loaded_on_the_compass_calibration_and_location_screens() {
		CompassHost host = CompassHost.start();
		ViewGroup layer = host.m_activity.findViewById(R.id.layer_ad);
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertTrue(layer.getChildAt(0) instanceof AdView);
		// start() has already run two frames and idled the main looper, so the banner load has
		// reported success.
		assertEquals(true, CompassHost.field(host.m_game_app, "m_ad_load_success"));

		// a failed load reaches GameApp too
		AdListener listener = (AdListener)CompassHost.field(layer.getChildAt(0), "m_ad_listener");
		listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL));
		assertEquals(false, CompassHost.field(host.m_game_app, "m_ad_load_success"));

		// a sub-screen's banner keeps to the consent: non-personalized ads
		GdprUmp.ms_is_personalized_ads = false;
		Activity cali = sub_screen_banner_shows(CalibrationActi.class, R.id.layer_cali_ad);
		// The layer's height is 50 dp in pixels; with a density of 1.5 that is 75.
		int banner_height = Math.round(50 * cali.getResources().getDisplayMetrics().density);
		assertEquals(banner_height, cali.findViewById(R.id.ad_cali_height).getLayoutParams().height);
		View banner = ((ViewGroup)cali.findViewById(R.id.layer_cali_ad)).getChildAt(0);
		// The dotted path reaches the banner's request and its network extras, where "npa" set to
		// "1" asks for non-personalized ads.
		assertEquals("1", ((Bundle)CompassHost.field(banner, "m_request.m_network_extras")).getString("npa"));
		sub_screen_banner_shows(LocationActi.class, R.id.layer_loc_ad);
	}

	/**
	 * The screen built as setup() builds it; its layer stays hidden until the posted load reports.
	 */
	static Activity sub_screen_banner_shows(Class<? extends Activity> screen, int layer_id) {
		// Only create() is run, so the layer can be checked before the load is posted.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).create();
		assertEquals(View.GONE, controller.get().findViewById(layer_id).getVisibility());
		// The remaining lifecycle steps that setup() would run.
		controller.start().postCreate(null).resume().visible();
		// Running the posted load lets its callback show the layer.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, controller.get().findViewById(layer_id).getVisibility());
		return controller.get();
	}

	@Test
	public void interstitial_loads_and_shows_once_and_its_try_count_survives_a_restart() {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		// Nothing has loaded an interstitial during launch.
		assertFalse(app.get_inter_ad_load_success());
		app.try_to_load_inter_ad();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.get_inter_ad_load_success());
		app.ShowInterAd();
		// Showing uses up the loaded interstitial, so the flag drops.
		assertFalse(app.get_inter_ad_load_success());
		// a shown interstitial is replaced by the next load
		app.try_to_load_inter_ad();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.get_inter_ad_load_success());

		app.set_flag_try_show_inter_ad();
		app.set_flag_try_show_inter_ad();
		// Each call adds one to the count.
		assertEquals(2, CompassHost.field(app, "m_try_count_of_inter_ad"));

		// the next run: a new process keeps the preferences but not the GameApp
		host.m_controller.pause().stop().destroy();
		((CompassApp)RuntimeEnvironment.getApplication()).SetGameApp(null);
		CompassHost next = new CompassHost().launch();
		// Clearing the app's GameApp made the launch create a new one, yet the count of 2 comes
		// back.
		assertNotSame(app, next.m_game_app);
		assertEquals(2, CompassHost.field(next.m_game_app, "m_try_count_of_inter_ad"));
	}
}
