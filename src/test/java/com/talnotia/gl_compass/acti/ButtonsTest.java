/*
 * Taps each compass-screen button through CompassHost.tap_view and follows what it opens:
 * calibration, map or store page, torch, Morse screen, and the rate dialog and share chooser.
 * Started intents are read from the shadow of the compass activity and their activities are built
 * here with Robolectric, since nothing starts them by itself. The torch is read from the camera
 * manager's shadow for camera "0". The Morse test runs a real sending thread, so it polls with
 * sleeps and idles the main looper to run what that thread posts.
 */
package com.talnotia.gl_compass.acti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.frame.CompassHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The compass screen's buttons, tapped as a user does, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {

	@Test
	public void calibration_button_opens_the_calibration_screen() {
		CompassHost host = CompassHost.start();
		// A known magnetometer accuracy for the calibration screen to show.
		host.m_activity.onAccuracyChanged(host.m_magnetic, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		host.tap_view("m_ui_button_calibration");
		Intent intent = shadowOf(host.m_activity).getNextStartedActivity();
		assertEquals(CalibrationActi.class.getName(), intent.getComponent().getClassName());
		CalibrationActi calibration = Robolectric.buildActivity(CalibrationActi.class, intent).setup().get();
		// The magnetometer row shows the high accuracy given; the gyroscope row, never reported,
		// shows unreliable.
		assertEquals(host.m_activity.getString(R.string.calibration_high), ((TextView)calibration.findViewById(R.id.cali_mf_accuracy_value)).getText().toString());
		assertEquals(host.m_activity.getString(R.string.calibration_unreliable), ((TextView)calibration.findViewById(R.id.cali_gyro_accuracy_value)).getText().toString());
	}

	@Test
	public void map_button_shows_the_position_else_the_maps_store_page() {
		CompassHost host = CompassHost.start();
		// Hands the activity a position so the map button has coordinates to open.
		host.m_activity.get_location_text(37.5, 127.25);
		host.tap_view("m_ui_button_map");
		Intent map = shadowOf(host.m_activity).getNextStartedActivity();
		// The geo URI carries the coordinates as given plus zoom 16, aimed at the maps package.
		assertEquals(Uri.parse("geo:37.5,127.25?z=16"), map.getData());
		assertEquals("com.google.android.apps.maps", map.getPackage());

		// without the maps app
		shadowOf(host.m_activity.getApplication()).checkActivities(true);
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "Store";
		shadowOf(host.m_activity.getPackageManager()).addResolveInfoForIntent(market, store);
		host.tap_view("m_ui_button_map");
		assertEquals(market.getData(), shadowOf(host.m_activity).getNextStartedActivity().getData());
	}

	@Test
	public void flashlight_button_turns_the_torch_on_and_off_and_keeps_it_across_sub_screens() {
		CompassHost host = CompassHost.start();
		CameraManager camera = (CameraManager)host.m_activity.getSystemService(Context.CAMERA_SERVICE);
		host.tap_view("m_ui_button_flashlight");
		assertTrue(shadowOf(camera).getTorchMode("0"));

		// to the settings and back: the torch stays on
		host.tap_view("m_ui_button_setting");
		// Moving to the settings screen pauses the compass but leaves the torch lit through the
		// settings screen's create and the compass resume.
		host.m_controller.pause();
		assertTrue(shadowOf(camera).getTorchMode("0"));
		Robolectric.buildActivity(PreferenceActi.class, shadowOf(host.m_activity).getNextStartedActivity()).create();
		host.m_controller.resume();
		assertTrue(shadowOf(camera).getTorchMode("0"));

		// leaving the app turns it off, coming back on again
		host.m_controller.pause();
		// A pause with no sub-screen being opened puts the torch out; the next resume lights it
		// again.
		assertFalse(shadowOf(camera).getTorchMode("0"));
		host.m_controller.resume();
		assertTrue(shadowOf(camera).getTorchMode("0"));

		// a pause of the calibration screen that leaves the torch alone, then its resume
		PreferenceActi.ms_launch_mos_activity = true;
		// The flag is raised only around the calibration screen's pause and lowered before its
		// resume.
		ActivityController<CalibrationActi> calibration = Robolectric.buildActivity(CalibrationActi.class).setup().pause();
		PreferenceActi.ms_launch_mos_activity = false;
		calibration.resume();
		assertTrue(shadowOf(camera).getTorchMode("0"));

		host.tap_view("m_ui_button_flashlight");
		assertFalse(shadowOf(camera).getTorchMode("0"));
	}

	@Test
	public void morse_screen_opens_and_closes_without_a_flash_camera() {
		CompassHost host = CompassHost.start();
		// Without camera "0" there is no torch, yet the button, the Morse screen's pause, resume
		// and Back must all still work.
		shadowOf((CameraManager)host.m_activity.getSystemService(Context.CAMERA_SERVICE)).removeCamera("0");
		host.tap_view("m_ui_button_flashlight");
		ActivityController<MOSActivi> mos = Robolectric.buildActivity(MOSActivi.class).setup();
		// Home with the flashlight button on, coming back, then Back
		mos.pause().resume();
		mos.get().onBackPressed();
		mos.pause();
		assertTrue(mos.get().isFinishing());
	}

	@Test
	public void morse_go_flashes_the_torch_and_highlights_until_stop() throws Exception {
		CompassHost host = CompassHost.start();
		CameraManager camera = (CameraManager)host.m_activity.getSystemService(Context.CAMERA_SERVICE);
		camera.setTorchMode("0", false);
		ActivityController<MOSActivi> controller = Robolectric.buildActivity(MOSActivi.class).setup();
		MOSActivi mos = controller.get();
		EditText edit = mos.findViewById(R.id.edit_text);
		edit.setText("E#");
		// A text holding a character outside the accepted set is refused whole, leaving the field
		// empty.
		assertEquals("", edit.getText().toString());
		edit.setText("ET");
		// button_1 starts sending and hides the input.
		mos.findViewById(R.id.button_1).performClick();
		assertEquals(View.GONE, edit.getVisibility());

		boolean lit = false;
		// Up to 300 waits of 10 ms, about three seconds, for the sending thread to light the
		// torch.
		for (int i = 0; i < 300 && !lit; ++i) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			lit = shadowOf(camera).getTorchMode("0");
		}
		assertTrue(lit);
		// the letter and the symbol being sent are highlighted
		Spanned letter = (Spanned)((TextView)mos.findViewById(R.id.text_view_1)).getText();
		assertEquals("ET", letter.toString());
		// One span ending at index 1 marks the first letter, E.
		assertEquals(1, letter.getSpanEnd(letter.getSpans(0, letter.length(), Object.class)[0]));
		Spanned morse = (Spanned)((TextView)mos.findViewById(R.id.text_view_3)).getText();
		assertEquals(" . -", morse.toString());
		// E is "." and T is "-", each after a space; the span ends at index 2, covering " .", the
		// symbol being sent.
		assertEquals(2, morse.getSpanEnd(morse.getSpans(0, morse.length(), Object.class)[0]));

		// Home stops the sending and puts the torch out; coming back sends again
		controller.pause();
		// Kept in a local, since resume starts a new thread in m_morse_thread.
		Thread paused = mos.m_morse_thread;
		paused.join(2000);
		assertFalse(paused.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(camera).getTorchMode("0"));
		controller.resume();
		assertTrue(mos.m_morse_thread.isAlive());

		// button_2 stops sending: the thread ends, the torch goes out and the input shows again.
		mos.findViewById(R.id.button_2).performClick();
		mos.m_morse_thread.join(2000);
		assertFalse(mos.m_morse_thread.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(camera).getTorchMode("0"));
		assertEquals(View.VISIBLE, edit.getVisibility());
	}

	@Test
	public void rate_dialog_rates_and_never_makes_the_button_share() {
		CompassHost host = CompassHost.start();
		host.tap_view("m_ui_button_share");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Rate opens this app's store page.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("market://details?id=com.talnotia.gl_compass"), shadowOf(host.m_activity).getNextStartedActivity().getData());

		host.tap_view("m_ui_button_share");
		// The negative button sets do_not_show_rate_again on the shared options, so the third tap
		// skips the dialog and opens a chooser around an ACTION_SEND intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CompassApp)host.m_activity.getApplication()).m_option.m_do_not_show_rate_again);

		host.tap_view("m_ui_button_share");
		Intent chooser = shadowOf(host.m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}
}
