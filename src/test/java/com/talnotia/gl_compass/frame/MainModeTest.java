/*
 * Drives MainMode through GameApp and CompassHost frames, each worth 40 ms of game time. It checks
 * four things: the heading easing across north, the magnetic/true toggle with a declination, the
 * toggle refusing to switch without one, and the level calibration with its saved file. It also
 * checks that a button acts only when released inside it. Readouts are read by reflection from the
 * UI manager's number and direction fields.
 */
package com.talnotia.gl_compass.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.acti.PreferenceActi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;

/**
 * The compass logic of MainMode, driven through GameApp as the renderer drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainModeTest {

	@Test
	public void heading_eases_the_short_way_round_to_the_azimuth() {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		// SetCompassRot takes 360 minus the heading; reset_rotation snaps the shown heading to 350
		// so the easing starts there.
		app.SetCompassRot(360 - 350);
		app.reset_rotation();
		app.SetCompassRot(360 - 10);
		host.frames(1);
		float angle = app.GetAngleDegreeF();
		// From 350 to 10 the short way crosses north, so after one frame the angle is above 350 or
		// below 10, never around 180.
		assertTrue(String.valueOf(angle), angle > 350 || angle < 10);
		// 60 frames are 2.4 s of game time, enough to settle on the target.
		host.frames(60);
		assertEquals("10", host.shown("m_ui_angle_news"));
		assertEquals("NORTH", host.direction("m_ui_angle_news"));

		app.SetCompassRot(360 - 135);
		host.frames(60);
		assertEquals("135", host.shown("m_ui_angle_news"));
		assertEquals("SOUTH_EAST", host.direction("m_ui_angle_news"));
	}

	@Test
	public void true_mode_adds_the_declination_and_swaps_the_readouts() {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		app.SetCompassRot(360 - 90);
		app.reset_rotation();
		// With a heading of 90 and a declination of 8, the true heading is 98.
		app.SetDeclination(8f);
		host.frames(2);
		assertEquals("90", host.shown("m_ui_angle_news"));
		assertEquals("98", host.shown("m_ui_true_angle_news"));

		host.tap_view("m_ui_button_magnetic_true");
		assertFalse(MainMode.ms_toggle_magnetic_true);
		assertEquals("98", host.shown("m_ui_angle_news"));
		assertEquals("90", host.shown("m_ui_true_angle_news"));
		// In true mode the rotation is 360 minus 98, which gives 262, in the same convention as
		// SetCompassRot.
		assertEquals(262f, app.m_mainMode.GetMagneticTrueAngle(), 0.01f);
		assertEquals(host.m_activity.getString(com.talnotia.gl_compass.R.string.toast_true_heading), ShadowToast.getTextOfLatestToast());
		// the readout fades in again
		assertTrue(app.m_mainMode.m_magnetic_true_fade_alpha_out_factor < 1);
		// 20 frames (800 ms) bring the fade-in to opaque black and the fade-out to zero.
		host.frames(20);
		assertEquals(0xff000000, app.m_mainMode.m_magnetic_true_alpha_in);
		assertEquals(0, app.m_mainMode.m_magnetic_true_alpha_out);

		host.tap_view("m_ui_button_magnetic_true");
		assertTrue(MainMode.ms_toggle_magnetic_true);
		assertEquals("90", host.shown("m_ui_angle_news"));
		assertEquals("98", host.shown("m_ui_true_angle_news"));
	}

	@Test
	public void unknown_declination_or_hidden_true_heading_keeps_magnetic_mode() {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		app.SetCompassRot(360 - 90);
		app.reset_rotation();
		// No declination has been set, so the tap leaves magnetic mode on.
		host.tap_view("m_ui_button_magnetic_true");
		assertTrue(MainMode.ms_toggle_magnetic_true);

		MainMode.ms_toggle_magnetic_true = false;
		// Even with the static forced to false, one frame puts magnetic mode back while the
		// declination is unknown.
		host.frames(1);
		assertTrue(app.m_mainMode.GetMagneticTrue());
		assertEquals("90", host.shown("m_ui_angle_news"));

		app.SetDeclination(8f);
		CompassActi.ms_display_true_heading = false;
		host.frames(1);
		assertTrue(app.m_mainMode.GetMagneticTrue());
		// 360 minus 90: the declination of 8 is not added while true heading is hidden.
		assertEquals(270f, app.m_mainMode.GetMagneticTrueAngle(), 0.01f);
		assertEquals("90", host.shown("m_ui_angle_news"));
	}

	@Test
	public void level_calibration_zeroes_the_tilt_and_is_saved() throws Exception {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		app.SetOrienSensorValue(10f, -5f);
		app.RequestLevelCaliMenu();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 takes the current tilt (10, -5) as level, so the corrected tilt becomes 0 and
		// that offset is written to the file.
		shadowOf(menu).clickOnItem(0);
		assertEquals(0f, app.m_mainMode.get_final_orien_sensor_x(), 0.001f);
		assertEquals(0f, app.m_mainMode.get_final_orien_sensor_y(), 0.001f);
		assertEquals(10f, saved_option(host).m_cali_orien_sensor_x, 0.001f);
		assertEquals(-5f, saved_option(host).m_cali_orien_sensor_y, 0.001f);

		app.RequestLevelCaliMenu();
		// Item 1 clears the calibration: the raw 10 shows again and the saved offset is 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(10f, app.m_mainMode.get_final_orien_sensor_x(), 0.001f);
		assertEquals(0f, saved_option(host).m_cali_orien_sensor_x, 0.001f);
	}

	static GameOption saved_option(CompassHost host) throws Exception {
		// A fresh GameOption is loaded from the app's file, so the asserts check what was written,
		// not what is in memory.
		GameOption option = new GameOption();
		DataInputStream in = new DataInputStream(host.m_activity.openFileInput("abcappsledcompass.bin"));
		option.load(in);
		in.close();
		return option;
	}

	@Test
	public void a_button_acts_only_when_released_inside_it() {
		CompassHost host = CompassHost.start();
		// pressed on the settings button, released far from it
		host.touch(MotionEvent.ACTION_DOWN, 797 + 85, 1314 + 130);
		host.touch(MotionEvent.ACTION_UP, 10, 10);
		// The release lies outside the button, so nothing is started.
		assertNull(shadowOf(host.m_activity).getNextStartedActivity());

		host.tap_view("m_ui_button_setting");
		assertEquals(PreferenceActi.class.getName(), shadowOf(host.m_activity).getNextStartedActivity().getComponent().getClassName());
	}
}
