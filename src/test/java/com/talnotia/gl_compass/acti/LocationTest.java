/*
 * Checks the path of location data on a Robolectric device: the location button's permission
 * request, GPS fixes pushed through the LocationManager shadow into CompassActi, the declination
 * and true heading MainMode takes from them, the degrees-and-minutes readout, and what
 * LocationActi shows and copies. The Geocoder shadow builds addresses from the raw coordinates so
 * address text can be checked exactly. Expected declinations come from GeomagneticField with the
 * fix's own inputs and are compared with zero tolerance. Tests change statics on MainMode and
 * CompassActi, which restore_statics resets after each one.
 */
package com.talnotia.gl_compass.acti;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.UIDisplayLocation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The location button, the fixes that reach the compass screen, and the location screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.PlaceGeocoder.class)
public class LocationTest {

	/**
	 * A geocoder that names every place after its coordinates.
	 */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Reports a geocoder as available, so the address lookup is made.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// The address text thus holds the coordinates themselves, such as "Road 37.5625" and
			// "Town 126.96875".
			Address address = new Address(Locale.US);
			address.setThoroughfare("Road " + latitude);
			address.setLocality("Town " + longitude);
			address.setAdminArea("Region");
			address.setCountryName("Land");
			return Collections.singletonList(address);
		}
	}

	// Places whose degrees, minutes and seconds are exact in binary.
	static final double SEOUL_LAT = 37.5625, SEOUL_LNG = 126.96875;     // N 37°33'45.0", E 126°58'7.5"
	/**
	 * Rio, as a check: 54' is 0.9 and 22.5" is 0.00625, giving 22.90625; 10' plus 18.75" is
	 * 0.166667 + 0.005208 = 0.171875.
	 */
	static final double RIO_LAT = -22.90625, RIO_LNG = -43.171875;      // S 22°54'22.5", W 43°10'18.75"
	/**
	 * One fixed fix time in milliseconds, given to every fix and so to GeomagneticField, making
	 * the expected declination repeatable.
	 */
	static final long JUNE_2025 = 1748736000000L;

	@After
	public void restore_statics() {
		// Back to the magnetic/true toggle on, no permission and location service off.
		MainMode.ms_toggle_magnetic_true = true;
		CompassActi.ms_google_location_permission_granted = false;
		CompassActi.ms_location_service = false;
	}

	static LocationManager location_manager() {
		return (LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	static CompassHost launch_with_permission() {
		CompassHost host = new CompassHost();
		host.install_device();
		// Granted before launch, so the app starts with location permission.
		shadowOf((Application)RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		return host.launch();
	}

	/**
	 * A GPS fix two seconds after the last, through the LocationManager. The listener reads it on a
	 * thread of its own and hands it back through the main looper; this waits until the compass
	 * activity has it.
	 */
	static Location deliver(CompassActi activity, double latitude, double longitude) throws InterruptedException {
		// Moves the main looper clock two seconds forward before the fix is built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAltitude(100);
		fix.setSpeed(10);
		fix.setAccuracy(5);
		fix.setTime(JUNE_2025);
		// Taken after the clock moved, so the fix is stamped as current.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(location_manager()).simulateLocation(fix);
		long deadline = System.currentTimeMillis() + 5000;
		// Plain != works only if the fix's doubles reach the activity unchanged; the wait fails
		// after five seconds.
		while (activity.m_latitude != latitude || activity.m_longitude != longitude) {
			assertTrue("the fix never reached the compass activity", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return fix;
	}

	static float declination(Location fix) {
		// Uses the fix's latitude, longitude, altitude 100 and time; the tests compare the app's
		// declination to this with zero tolerance.
		return new GeomagneticField((float)fix.getLatitude(), (float)fix.getLongitude(), (float)fix.getAltitude(), fix.getTime()).getDeclination();
	}

	@Test
	public void location_button_asks_for_the_permission_and_the_grant_starts_updates() {
		CompassHost host = new CompassHost();
		host.install_device();
		host.launch();
		host.tap_view("m_ui_button_location_service");
		ShadowActivity.PermissionsRequest request = shadowOf(host.m_activity).getLastRequestedPermission();
		assertNotNull("the tap did not ask for the permission", request);
		assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
		// Without permission the tap asks for it and registers no listener.
		assertTrue(shadowOf(location_manager()).getLocationUpdateListeners().isEmpty());
		shadowOf(host.m_activity).clearNextStartedActivities(); // the platform's permission dialog

		// The grant goes to the shadow application first and is then reported to the activity, as
		// after the platform's dialog.
		shadowOf((Application)RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		int[] granted = new int[request.requestedPermissions.length];
		java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		host.m_activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		assertTrue(CompassActi.ms_google_location_permission_granted);
		List<android.location.LocationListener> listeners = shadowOf(location_manager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER);
		// Exactly one GPS listener, of the app's own listener class.
		assertEquals(1, listeners.size());
		assertTrue(listeners.get(0) instanceof _CompassLocListen);

		// granted, but no fix yet: the grey button does nothing
		host.tap_view("m_ui_button_location_service");
		assertSame(request, shadowOf(host.m_activity).getLastRequestedPermission());
		assertNull(shadowOf(host.m_activity).getNextStartedActivity());
	}

	@Test
	public void fixes_give_the_declination_true_heading_and_location_readout() throws Exception {
		CompassHost host = launch_with_permission();
		MainMode mode = host.m_game_app.m_mainMode;
		host.frames(2);
		// -999.9 is the declination before any fix; the true heading readout stays empty then.
		assertEquals(-999.9f, mode.GetDeclination(), 0f);
		assertEquals("", host.shown("m_ui_true_angle_news"));

		deliver(host.m_activity, SEOUL_LAT, SEOUL_LNG);
		host.frames(2);
		UIDisplayLocation readout = (UIDisplayLocation)CompassHost.field(mode, "m_ui_mgr.m_ui_location");
		assertEquals(UIDisplayLocation.NEWS.NORTH, readout.m_ns);
		// 37.5625 shows 37 whole degrees.
		assertEquals("37", CompassHost.field(readout, "m_ns_si_number.m_numberString"));

		Location rio = deliver(host.m_activity, RIO_LAT, RIO_LNG);
		float declination = declination(rio);
		assertEquals(declination, mode.GetDeclination(), 0f);
		assertEquals(declination, host.m_activity.m_declination, 0f);
		assertTrue(mode.m_location_listener_activate);

		// the heading is at magnetic north, so the true heading is the declination
		host.frames(251); // the location readout refreshes every 10 s
		// The declination is wrapped into 0..360 and rounded, so -21.6 becomes 338.4 and shows
		// 338; 359.6 would round to 360, which the outer % 360 turns into 0.
		assertEquals(String.valueOf(Math.round((declination + 360) % 360) % 360), host.shown("m_ui_true_angle_news"));
		assertEquals(UIDisplayLocation.NEWS.SOUTH, readout.m_ns);
		assertEquals("22", CompassHost.field(readout, "m_ns_si_number.m_numberString"));
		// 0.90625 * 60 = 54.375 minutes, shown as 54.
		assertEquals("54", CompassHost.field(readout, "m_ns_bun_number.m_numberString"));
		assertEquals(UIDisplayLocation.NEWS.WEST, readout.m_ew);
		assertEquals("43", CompassHost.field(readout, "m_ew_si_number.m_numberString"));
		// 0.171875 * 60 = 10.3125 minutes, shown as 10.
		assertEquals("10", CompassHost.field(readout, "m_ew_bun_number.m_numberString"));

		// With a declination known, the button turns the magnetic/true toggle off.
		host.tap_view("m_ui_button_magnetic_true");
		assertFalse(MainMode.ms_toggle_magnetic_true);
	}

	@Test
	public void location_screen_shows_copies_and_follows_the_fix() throws Exception {
		CompassHost host = launch_with_permission();
		Location seoul = deliver(host.m_activity, SEOUL_LAT, SEOUL_LNG);
		// With a fix held, the location button opens LocationActi.
		host.tap_view("m_ui_button_location_service");
		Intent intent = shadowOf(host.m_activity).getNextStartedActivity();
		assertNotNull("the location button opened nothing", intent);
		assertEquals(LocationActi.class.getName(), intent.getComponent().getClassName());

		host.m_controller.pause();
		LocationActi screen = Robolectric.buildActivity(LocationActi.class, intent).setup().get();
		// Seconds keep one decimal: 45.0 for Seoul, 7.5 on the next line.
		assertEquals("N 37°33'45.0\"", text(screen, R.id.loc_latitude_value));
		assertEquals("E 126°58'7.5\"", text(screen, R.id.loc_longitude_value));
		// Thoroughfare, locality, admin area and country from the shadow, ending in a space.
		assertEquals("Road 37.5625 Town 126.96875, Region, Land ", text(screen, R.id.loc_adress_value));
		// 100 m / 0.3048 = 328.08 ft.
		assertEquals("100.00 m(328.08 ft)", text(screen, R.id.loc_altitude_value));
		// 10 m/s * 3.6 = 36 km/h, and 36 / 1.609344 = 22.37 mph.
		assertEquals("36.00 km/h(22.37 mph)", text(screen, R.id.loc_speed_value));
		assertEquals("5.00 m", text(screen, R.id.loc_accuracy_value));
		assertEquals(String.format("%.2f°", declination(seoul)), text(screen, R.id.loc_true_heading_value));

		screen.findViewById(R.id.button_copy_location).performClick();
		ClipboardManager clipboard = (ClipboardManager)screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copy puts latitude and longitude, joined by ", ", on the clipboard.
		assertEquals("N 37°33'45.0\", E 126°58'7.5\"", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// with the compass paused, the location screen's listener takes the fix to both activities
		Location rio = deliver(host.m_activity, RIO_LAT, RIO_LNG);
		// The location screen shows the new fix while the compass activity is paused.
		assertEquals("S 22°54'22.5\"", text(screen, R.id.loc_latitude_value));
		assertEquals("W 43°10'18.75\"", text(screen, R.id.loc_longitude_value));
		assertEquals("Road -22.90625 Town -43.171875, Region, Land ", text(screen, R.id.loc_adress_value));
		assertEquals(String.format("%.2f°", declination(rio)), text(screen, R.id.loc_true_heading_value));
		// The paused compass's MainMode still takes Rio's declination.
		assertEquals(declination(rio), host.m_game_app.m_mainMode.GetDeclination(), 0f);
	}

	static String text(LocationActi screen, int id) {
		// Reads one TextView of the location screen as plain text.
		return ((TextView)screen.findViewById(id)).getText().toString();
	}
}
