/*
 * Drives the whole app on a Robolectric device through CompassHost: start launches CompassActi and
 * its frames, sensor feeds accelerometer and magnetometer readings, frames runs draw ticks, and
 * field reads a value by a dotted field path. Each test follows one input to what the compass
 * screen holds or shows: sensors to heading, tilt and field colour, settings and options through
 * pause and resume, and Back to the end of the process. Statics such as UIView.ms_mod are shared
 * by every test in the run, so a test that sets one clears it again.
 */
package com.talnotia.gl_compass;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Process;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.acti.PreferenceActi;
import com.talnotia.gl_compass.acti.SettingsTest;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.frame.GameOption;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.core.Rect;
import com.talnotia.gl_compass.ui.core.UIView;
import com.talnotia.gl_compass.ui.core.modulator.Modulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the app and what CompassActi feeds the compass screen: sensors, settings,
 * options, lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassActiTest {

	/**
	 * Takes the views' drawing and keeps the clips drawn.
	 */
	static class DrawnClips implements Modulator {
		/**
		 * Every ClipTexture passed to the clip overload, in call order and with repeats; the
		 * assertions only use contains and isEmpty.
		 */
		List<BitmapMgrCore.ClipTexture> m_clips = new ArrayList<BitmapMgrCore.ClipTexture>();

		public void drawRect(GameRenderer renderer, Rect r, int c) {
		}

		public void drawBitmapColor(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, int color) {
		}

		/**
		 * Only this overload records, so rectangles and whole-texture quads are dropped and the
		 * list holds atlas clips alone.
		 */
		public void drawBitmapColor(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float cx, float cy, float d, int color) {
			m_clips.add(t);
		}

		public void drawBitmapColor_texture_coord(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, float u, float v, int color, float w, float h, float du, float dv) {
		}
	}

	@Test
	public void app_starts_with_the_compass_screen_drawing_until_paused() {
		CompassHost host = CompassHost.start();
		assertSame(host.m_activity, ((CompassApp)host.m_activity.getApplication()).GetActivity());
		// Sixteen views are registered at start; adding or removing a view on the compass screen
		// changes this count.
		assertEquals(16, ((List<?>)CompassHost.field(host.m_game_app.m_mainMode, "m_ui_mgr.m_uiList")).size());

		DrawnClips drawn = new DrawnClips();
		UIView.ms_mod = drawn;
		host.frames(1);
		assertTrue(drawn.m_clips.contains(Entity.ms_bitmap_mgr.get_clip_bitmap("rot_gage_1")));
		assertTrue(drawn.m_clips.contains(Entity.ms_bitmap_mgr.get_clip_bitmap("setting_icon")));

		drawn.m_clips.clear();
		// Once the activity is paused, a frame must draw no clip at all.
		host.m_controller.pause();
		host.frames(1);
		assertTrue(drawn.m_clips.isEmpty());
		UIView.ms_mod = null;
	}

	@Test
	public void device_facing_east_shows_heading_90() {
		CompassHost host = CompassHost.start();
		// Lying flat: gravity on z only. The horizontal field (-30, 0) lies along the device's -x,
		// so north is on its left and its top edge faces east, read as 90.
		host.sensor(host.m_accel, 0, 0, 9.81f);
		host.sensor(host.m_magnetic, -30, 0, -40);
		host.frames(60);
		assertEquals("90", host.shown("m_ui_angle_news"));
		assertEquals("EAST", host.direction("m_ui_angle_news"));
	}

	@Test
	public void tilt_moves_the_level_and_the_roll_pitch_numbers() {
		CompassHost host = CompassHost.start();
		// rolled 20 degrees about the device's long axis
		float g = 9.81f;
		// Gravity split as x = -9.81 sin 20° ≈ -3.36 and z = 9.81 cos 20° ≈ 9.22, a 20 degree roll
		// with no pitch; the roll's sign is not checked.
		host.sensor(host.m_accel, (float)(-g * Math.sin(Math.toRadians(20))), 0, (float)(g * Math.cos(Math.toRadians(20))));
		host.sensor(host.m_magnetic, 0, 30, -40);
		host.frames(3);
		MainMode mode = host.m_game_app.m_mainMode;
		assertEquals(20f, Math.abs(mode.get_final_orien_sensor_x()), 0.1f);
		assertEquals(0f, mode.get_final_orien_sensor_y(), 0.1f);
		float centre_x = (Float)CompassHost.field(mode, "m_ui_mgr.m_main_division.m_draw_pos_x");
		float target_x = (Float)CompassHost.field(mode, "m_ui_mgr.m_main_division.m_level_circle_target_x");
		// The level circle's target sits 1.7 canvas units from the centre per degree: 20 degrees
		// gives 34, to within half a unit, on either side.
		assertEquals(20f * 1.7f, Math.abs(target_x - centre_x), 0.5f);
		assertEquals("20", CompassHost.field(mode, "m_ui_mgr.m_roll_pitch.m_floatNumber_x.m_number_drawer_left.m_numberString"));
	}

	@Test
	public void field_strength_bands_and_accuracy_colour_the_readout_and_calibration_button() {
		CompassHost host = CompassHost.start();
		MainMode mode = host.m_game_app.m_mainMode;
		// Field magnitudes 50, 90, 25 and 10 µT (3-4-5 gives 50) map to white, red, yellow and
		// red.
		float[][] fields = {{30, 40, 0}, {0, 0, 90}, {0, 25, 0}, {0, 0, 10}};
		int[] colours = {0xffffffff, 0xffff0000, 0xffffff00, 0xffff0000};
		for (int i = 0; i < fields.length; ++i) {
			host.sensor(host.m_magnetic, fields[i][0], fields[i][1], fields[i][2]);
			host.frames(20);
			assertEquals(colours[i], mode.get_mf_strength_color());
		}
		host.sensor(host.m_magnetic, 30, 40, 0);
		host.frames(20);
		assertEquals("50", host.shown("m_magnetic_field"));

		int[] accuracies = {SensorManager.SENSOR_STATUS_ACCURACY_HIGH, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, SensorManager.SENSOR_STATUS_ACCURACY_LOW, SensorManager.SENSOR_STATUS_UNRELIABLE};
		// High accuracy gives the green 0xff00ff01, medium yellow, low and unreliable both red.
		int[] icons = {0xff00ff01, 0xffffff00, 0xffff0000, 0xffff0000};
		for (int i = 0; i < accuracies.length; ++i) {
			// Called directly, so the icon changes without any frame being drawn.
			host.m_activity.onAccuracyChanged(host.m_magnetic, accuracies[i]);
			assertEquals(icons[i], host.m_game_app.get_calibration_icon());
		}
		assertEquals(SensorManager.SENSOR_STATUS_UNRELIABLE, host.m_activity.get_mf_accuracy_value());
	}

	@Test
	public void settings_changed_show_on_return_to_the_compass_screen() {
		CompassHost host = CompassHost.start();
		// Heading readout height while the level is shown, to compare once the level is turned
		// off.
		float level_y = (Float)CompassHost.field(host.m_game_app.m_mainMode, "m_ui_mgr.m_ui_angle_news.m_draw_pos_y");
		assertTrue(CompassActi.ms_display_level);
		assertFalse(CompassActi.ms_four_direction);

		host.tap_view("m_ui_button_setting");
		// The setting button started PreferenceActi; the compass is paused, as the platform would
		// do, before the settings screen is built from that same intent.
		Intent intent = shadowOf(host.m_activity).getNextStartedActivity();
		host.m_controller.pause();
		ActivityController<PreferenceActi> settings = Robolectric.buildActivity(PreferenceActi.class, intent).setup();
		// Each click flips one preference: display_level from on to off, four_direction from off
		// to on.
		SettingsTest.click(settings.get(), "display_level");
		SettingsTest.click(settings.get(), "four_direction");
		settings.pause().stop().destroy();
		host.m_controller.resume();
		host.frames(1);

		assertFalse(CompassActi.ms_display_level);
		assertTrue(CompassActi.ms_four_direction);
		float y = (Float)CompassHost.field(host.m_game_app.m_mainMode, "m_ui_mgr.m_ui_angle_news.m_draw_pos_y");
		// With the level hidden the heading readout sits lower, since y grows downward.
		assertTrue(y + " " + level_y, y > level_y);
	}

	@Test
	public void options_saved_on_pause_are_read_by_the_next_start() {
		CompassHost host = CompassHost.start();
		CompassApp app = (CompassApp)host.m_activity.getApplication();
		assertEquals(1, app.m_option.m_run_count);
		app.m_option.m_do_not_show_rate_again = true;
		app.m_option.m_cali_orien_sensor_x = 4f;
		host.m_controller.pause().stop().destroy();

		// A blank GameOption in the application object means the next launch must read the values
		// back from storage; the run count goes from 1 to 2.
		app.m_option = new GameOption();
		CompassHost next = new CompassHost().launch();
		assertEquals(2, app.m_option.m_run_count);
		assertTrue(next.m_activity.do_not_show_rate_again());
		assertEquals(4f, app.m_option.m_cali_orien_sensor_x, 0.001f);
	}

	@Test
	public void back_on_the_compass_screen_saves_the_options_and_quits() throws Exception {
		CompassHost host = CompassHost.start();
		CompassApp app = (CompassApp)host.m_activity.getApplication();
		app.m_option.m_do_not_show_rate_again = true;
		host.m_activity.onBackPressed();
		// Back alone does not end the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// The GL thread's frame waits there until the process ends.
		assertTrue(host.quit_frame());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		GameOption saved = new GameOption();
		// Reads the saved options straight from the app's private file, so the flag must have been
		// written before the process ended.
		DataInputStream in = new DataInputStream(host.m_activity.openFileInput("abcappsledcompass.bin"));
		saved.load(in);
		in.close();
		assertTrue(saved.m_do_not_show_rate_again);
	}
}
