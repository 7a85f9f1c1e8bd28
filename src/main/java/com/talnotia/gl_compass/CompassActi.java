/*
 * Runs the compass screen around a GameView whose GameApp draws it: the activity pushes readings
 * into GameApp and carries out the requests GameApp makes back. Accelerometer and magnetometer
 * events become a dial rotation, roll, pitch and a field strength. The last location fix is kept
 * in public fields filled through the get_ setters. The default shared preferences fill the static
 * display flags on every create and resume. onResume and onPause pair up the renderer pause,
 * sensor listeners, location updates, banner and torch. Dialog, toast, sound and permission
 * requests are posted with runOnUiThread.
 */
package com.talnotia.gl_compass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.Toast;

import com.talnotia.gl_compass.acti.CalibrationActi;
import com.talnotia.gl_compass.acti.LocationActi;
import com.talnotia.gl_compass.acti.PreferenceActi;
import com.talnotia.gl_compass.acti._CompassLocListen;
import com.talnotia.gl_compass.ad.AdmobAdaptive;
import com.talnotia.gl_compass.ad.AdmobInter;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.gdpr.GdprUmp;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;

import java.util.List;
import java.util.Locale;

/*****************************/
// Compass screen
/*****************************/

/**
 * The launcher activity. It hosts the GameView, feeds it the sensors, the settings and the
 * location, and does what the compass screen's buttons ask through GameApp.
 */
public class CompassActi extends Activity implements SensorEventListener
{
	// display settings, read from the default shared preferences
	public static boolean ms_display_in_eng = false;
	public static boolean ms_display_level = true;
	public static boolean ms_display_location = true;
	public static boolean ms_display_magnetic_field = true;
	public static boolean ms_display_true_heading = true;
	public static boolean ms_four_direction = false;
	public static boolean ms_roll_pitch = true;
	/**
	 * Set by start_location_service on each resume; true when either the fine or the coarse
	 * location permission is held.
	 */
	public static boolean ms_google_location_permission_granted = false;
	/**
	 * Set with the permission flag; true when the GPS or the network provider is enabled.
	 */
	public static boolean ms_location_service = false;

	// last fix, read by LocationActi
	public double m_latitude = 0.0;
	public double m_longitude = 0.0;
	public List<Address> m_adress = null;
	public boolean m_has_altitude = false;
	public double m_altitude = 0.0;
	public boolean m_has_speed = false;
	public float m_speed = 0.0f;
	public boolean m_has_accuracy = false;
	public float m_accuracy = 0.0f;
	public float m_declination = 0.0f;

	/**
	 * Request code matched in onRequestPermissionsResult; any other code is ignored there.
	 */
	static final int REQUEST_LOCATION_PERMISSION = 1;
	/**
	 * Shared-preference key under which the interstitial try count survives restarts; written by
	 * OnSaveTryCountOfInterAd and read back in onCreate.
	 */
	static final String KEY_TRY_COUNT_OF_INTER_AD = "try_count_of_inter_ad";

	GameView m_game_view;
	AdmobAdaptive m_admob_adaptive = null;
	AdmobInter m_admob_inter = null;
	GdprUmp m_gdpr_ump = null;

	/**
	 * Set before a sub-screen starts, so onPause leaves the torch on. The sub-screen clears it.
	 */
	boolean m_launch_sub_activity = false;
	/**
	 * Stays false until the first onPause, so the first onResume after onCreate never turns the
	 * torch on.
	 */
	boolean m_on_paused_before = false;
	/**
	 * Copied from the "flash_str_max_level" setting in read_preferences; chooses the torch
	 * strength in flashlight_on.
	 */
	boolean m_flash_str_max_level = false;

	// sensors
	private SensorManager m_sensor_manager;
	private Sensor m_accel_sensor;
	private Sensor m_magnetic_sensor;
	private Sensor m_gyro_sensor;
	/**
	 * The last accelerometer reading; null until the first event arrives, which blocks any heading
	 * until then.
	 */
	float[] m_gravity = null;
	float[] m_geomagnetic = null;
	/**
	 * Each accuracy starts as unreliable until the sensor reports one through onAccuracyChanged.
	 */
	int m_mf_accuracy_value = SensorManager.SENSOR_STATUS_UNRELIABLE;
	int m_accel_accuracy_value = SensorManager.SENSOR_STATUS_UNRELIABLE;
	int m_gyro_accuracy_value = SensorManager.SENSOR_STATUS_UNRELIABLE;

	// location
	private LocationManager m_location_manager;
	private _CompassLocListen m_location_listener = null;

	// flashlight
	private CameraManager m_camera_manager;
	private String m_camera_id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// GameApp, made while the layout inflates, already calls back into this activity.
		CompassApp app = (CompassApp)getApplicationContext();
		// The activity is registered before setContentView, so callbacks made during inflation
		// find it.
		app.SetActivity(this);
		app.LoadData();
		// Counted on each create; the new count is persisted when onPause calls SaveData.
		app.m_option.m_run_count++;
		// Read before inflation, so the display flags already hold the settings when the view is
		// built.
		read_preferences();

		setContentView(R.layout.compass_page);
		m_game_view = (GameView)findViewById(R.id.game_view);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GameApp game_app = m_game_view.GetRenderer().GetGameApp();
		game_app.set_screen_res(metrics.widthPixels, metrics.heightPixels);
		// Restores the count stored by OnSaveTryCountOfInterAd; the default 0 applies on the first
		// run.
		game_app.init_try_count_of_inter_ad(PreferenceManager.getDefaultSharedPreferences(this).getInt(KEY_TRY_COUNT_OF_INTER_AD, 0));

		m_admob_adaptive = new AdmobAdaptive(this, R.id.layer_ad);
		m_admob_inter = new AdmobInter(this);
		// The banner asks for ads only once consent is known.
		m_gdpr_ump = new GdprUmp(this);
		// GdprUmp runs this callback after both a successful and a failed consent update, so the
		// banner is activated either way.
		m_gdpr_ump.gather_consent(new Runnable()
		{
			public void run()
			{
				OnActivateAdView();
			}
		});

		m_sensor_manager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		m_accel_sensor = m_sensor_manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		m_magnetic_sensor = m_sensor_manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		m_gyro_sensor = m_sensor_manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

		m_location_manager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * The display flags follow the settings' defaults until the settings are first changed. The
	 * views have clips only for en, de, ja, ko and zh, so any other language shows English.
	 */
	void read_preferences()
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		ms_display_level = pref.getBoolean("display_level", true);
		ms_display_magnetic_field = pref.getBoolean("display_magnetic_field", true);
		ms_display_true_heading = pref.getBoolean("display_true_heading", true);
		ms_display_location = pref.getBoolean("display_location", true);
		ms_four_direction = pref.getBoolean("four_direction", false);
		ms_roll_pitch = pref.getBoolean("roll_pitch", true);
		m_flash_str_max_level = pref.getBoolean("flash_str_max_level", false);

		String lang = Locale.getDefault().getLanguage();
		// The setting can force English, and so can any language outside de, ja, ko and zh. For
		// example "fr" gives true whatever the setting, while "de" gives true only when the
		// setting is on. "en" also gives true.
		ms_display_in_eng = pref.getBoolean("display_in_english", false)
				|| !(lang.equals("de") || lang.equals("ja") || lang.equals("ko") || lang.equals("zh"));
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Read again here, so a setting changed on PreferenceActi takes effect as soon as this
		// screen returns.
		read_preferences();
		GameApp game_app = m_game_view.GetRenderer().GetGameApp();
		game_app.refresh_display();

		m_game_view.onResume();
		m_game_view.GetRenderer().setPause(false);

		m_sensor_manager.registerListener(this, m_accel_sensor, SensorManager.SENSOR_DELAY_GAME);
		m_sensor_manager.registerListener(this, m_magnetic_sensor, SensorManager.SENSOR_DELAY_GAME);
		// getDefaultSensor returns null when the device has no gyroscope, so it is registered only
		// if present.
		if (m_gyro_sensor != null)
		{
			m_sensor_manager.registerListener(this, m_gyro_sensor, SensorManager.SENSOR_DELAY_GAME);
		}

		start_location_service();

		// The torch went off in onPause unless a sub-screen was starting.
		if (UIButtonFlashlight.ms_flashlight_button_on && m_on_paused_before)
		{
			flashlight_on();
		}

		m_admob_adaptive.resume();
	}

	@Override
	protected void onPause()
	{
		m_game_view.GetRenderer().setPause(true);
		m_game_view.onPause();

		m_sensor_manager.unregisterListener(this);
		stop_location_service();

		// Set before the torch check below, so the next onResume knows a pause happened.
		m_on_paused_before = true;
		if (!m_launch_sub_activity && UIButtonFlashlight.ms_flashlight_button_on)
		{
			flashlight_off();
		}

		m_admob_adaptive.pause();
		((CompassApp)getApplicationContext()).SaveData();

		// The superclass call comes last, after the renderer, the listeners and the saved data are
		// dealt with.
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		m_admob_adaptive.destroy();
		super.onDestroy();
	}

	/**
	 * Back quits through the game loop, which saves the options first.
	 */
	@Override
	public void onBackPressed()
	{
		m_game_view.GetRenderer().GetGameApp().Quit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		m_game_view.GetRenderer().onTouchEvent(event);
		// Every touch is forwarded to the renderer and reported as consumed.
		return true;
	}

	public GameView GetGameView()
	{
		return m_game_view;
	}

	public void set_launch_sub_activity_to_false()
	{
		m_launch_sub_activity = false;
	}

	void start_sub_activity(Class<?> sub_activity)
	{
		// The flag is raised before startActivity, because this activity's onPause runs as the new
		// screen comes up.
		m_launch_sub_activity = true;
		startActivity(new Intent(this, sub_activity));
	}

	public boolean get_flash_str_max_level()
	{
		return m_flash_str_max_level;
	}

	// sensors ====================================================================

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		switch (event.sensor.getType())
		{
		case Sensor.TYPE_ACCELEROMETER:
			// The event's values array may be reused by the framework, so a copy is kept.
			m_gravity = event.values.clone();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			m_geomagnetic = event.values.clone();
			show_magnetic_field_strength();
			break;
		// Gyroscope events stop here. Only its accuracy is kept, in onAccuracyChanged.
		default:
			return;
		}
		// A heading needs both a gravity and a field reading. Until each sensor has reported once,
		// events are dropped.
		if (m_gravity == null || m_geomagnetic == null)
		{
			return;
		}

		float[] rotation = new float[9];
		// getRotationMatrix fails, for example in free fall, when gravity cannot give a direction;
		// that event is skipped and the dial keeps its last target.
		if (!SensorManager.getRotationMatrix(rotation, null, m_gravity, m_geomagnetic))
		{
			return;
		}
		float[] orientation = new float[3];
		SensorManager.getOrientation(rotation, orientation);

		// orientation: azimuth, pitch and roll in radians. The dial turns the other way round.
		GameApp game_app = m_game_view.GetRenderer().GetGameApp();
		// Azimuth in degrees, in the range -180 to 180. A reading of 90 gives a rotation of 270,
		// and -90 gives 450, which MainMode.SetCompassRot normalizes into range.
		float azimuth = (float)Math.toDegrees(orientation[0]);
		game_app.SetCompassRot(360f - azimuth);
		// Index 2 is roll and index 1 is pitch, passed to GameApp in that order as x and y.
		game_app.SetOrienSensorValue((float)Math.toDegrees(orientation[2]), (float)Math.toDegrees(orientation[1]));
	}

	/**
	 * Bands as CalibrationActi's: under 20 or 80 and over red, 20-29 and 60-79 yellow, else white.
	 */
	void show_magnetic_field_strength()
	{
		// Magnitude of the field vector in microtesla. For example (30, 0, 40) gives 50, which is
		// white, and (10, 10, 10) gives about 17.3, which is red.
		float strength = (float)Math.sqrt(m_geomagnetic[0] * m_geomagnetic[0] + m_geomagnetic[1] * m_geomagnetic[1] + m_geomagnetic[2] * m_geomagnetic[2]);
		int color;
		// The red test runs first, so the yellow test below only ever sees values from 20 up to
		// under 80.
		if (strength >= 80 || strength < 20)
		{
			color = 0xffff0000;
		}
		else if (strength >= 60 || strength < 30)
		{
			color = 0xffffff00;
		}
		else
		{
			color = 0xffffffff;
		}
		GameApp game_app = m_game_view.GetRenderer().GetGameApp();
		game_app.magnetic_field_strength(strength);
		game_app.mf_strength_color(color);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		switch (sensor.getType())
		{
		case Sensor.TYPE_MAGNETIC_FIELD:
			m_mf_accuracy_value = accuracy;
			// Low and unreliable accuracy keep this first value; only high and medium replace it.
			int icon = 0xffff0000;
			if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
			{
				icon = 0xff00ff01;
			}
			else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
			{
				icon = 0xffffff00;
			}
			m_game_view.GetRenderer().GetGameApp().SelectCalibrationIcon(icon);
			break;
		case Sensor.TYPE_ACCELEROMETER:
			m_accel_accuracy_value = accuracy;
			break;
		case Sensor.TYPE_GYROSCOPE:
			m_gyro_accuracy_value = accuracy;
			break;
		}
	}

	public int get_mf_accuracy_value()
	{
		return m_mf_accuracy_value;
	}

	public int get_accel_accuracy_value()
	{
		return m_accel_accuracy_value;
	}

	public int get_gyro_accuracy_value()
	{
		return m_gyro_accuracy_value;
	}

	public boolean get_gyro_found_value()
	{
		// True when the device reported a gyroscope in onCreate.
		return m_gyro_sensor != null;
	}

	// location ===================================================================

	/**
	 * With the permission and a provider on, fixes go to _CompassLocListen. Otherwise the location
	 * button greys and the declination is unknown again.
	 */
	void start_location_service()
	{
		ms_google_location_permission_granted = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		ms_location_service = m_location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| m_location_manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Without a permission or an enabled provider, no listener is registered and GameApp's
		// location values are reset.
		if (!ms_google_location_permission_granted || !ms_location_service)
		{
			m_game_view.GetRenderer().GetGameApp().reset_location_service_value();
			return;
		}
		// The listener is made once and reused, so stop_location_service removes the same object
		// that was registered.
		if (m_location_listener == null)
		{
			m_location_listener = new _CompassLocListen(this);
		}
		try
		{
			// Asks for an update at most every 1000 ms and 10 m. Each provider has its own try, so
			// a failure with one still leaves the other registered.
			m_location_manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, m_location_listener);
		}
		catch (Exception e)
		{

		}
		try
		{
			m_location_manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, m_location_listener);
		}
		catch (Exception e)
		{

		}
	}

	void stop_location_service()
	{
		if (m_location_listener != null)
		{
			// A single removeUpdates call detaches the listener from both providers.
			m_location_manager.removeUpdates(m_location_listener);
		}
	}

	public void OnRequestGoogleLocationPermissionDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Both permissions are asked for together; the answer arrives in
				// onRequestPermissionsResult.
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION_PERMISSION)
		{
			// This runs whatever the user answered, because start_location_service checks the
			// permissions itself. After a denial it only resets the location values.
			start_location_service();
		}
	}

	public void RequestLocationServiceSetting()
	{
		// Opens the system location settings. On return, onResume calls start_location_service
		// again and picks up a provider that was switched on.
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	public void get_location_text(double latitude, double longitude)
	{
		// OnRequestMap builds its geo URI from these two; both stay 0.0 until the first call.
		m_latitude = latitude;
		m_longitude = longitude;
	}

	public void get_adress(List<Address> address)
	{
		m_adress = address;
	}

	public void get_has_altitude(boolean has_altitude)
	{
		m_has_altitude = has_altitude;
	}

	public void get_altitude(double altitude)
	{
		m_altitude = altitude;
	}

	public void get_has_speed(boolean has_speed)
	{
		m_has_speed = has_speed;
	}

	public void get_speed(float speed)
	{
		m_speed = speed;
	}

	public void get_has_accuracy(boolean has_accuracy)
	{
		m_has_accuracy = has_accuracy;
	}

	public void get_accuracy(float accuracy)
	{
		m_accuracy = accuracy;
	}

	public void get_declination(float declination)
	{
		m_declination = declination;
	}

	// requests of the compass screen =============================================

	public void OnRequestLocationService()
	{
		start_sub_activity(LocationActi.class);
	}

	public void OnRequestShowCalibrationManual()
	{
		start_sub_activity(CalibrationActi.class);
	}

	public void OnRequestShowPreference()
	{
		start_sub_activity(PreferenceActi.class);
	}

	/**
	 * The current position in the maps app, or the maps app's store page when it is missing.
	 */
	public void OnRequestMap()
	{
		try
		{
			// For example a fix of 37.5, 127.0 gives "geo:37.5,127.0?z=16", shown at zoom 16.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + m_latitude + "," + m_longitude + "?z=16"));
			// This restricts the intent to the maps app. If that app is missing, startActivity
			// throws and the catch opens its store page.
			intent.setPackage("com.google.android.apps.maps");
			startActivity(intent);
		}
		catch (Exception e)
		{
			open_market("com.google.android.apps.maps");
		}
	}

	void open_market(String package_name)
	{
		try
		{
			// Tries the store app's scheme first and falls back to the web page when nothing
			// handles it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
		}
		catch (Exception e)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
		}
	}

	void OnOpenGoogleMarket()
	{
		open_market(getPackageName());
	}

	public void OnRequestSendAction()
	{
		Intent action_send_intent = new Intent(Intent.ACTION_SEND);
		action_send_intent.setType("text/plain");
		action_send_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.action_send_subject));
		// The shared text is the store link to this app's own package.
		action_send_intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		startActivity(Intent.createChooser(action_send_intent, getString(R.string.action_send_chooser_title)));
	}

	public void OnRequestClickSound()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				m_game_view.playSoundEffect(SoundEffectConstants.CLICK);
			}
		});
	}

	public void OnMakeToastMagneticTrueDirection(final boolean b_true)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// b_true picks the true-heading message; MainMode.toggle_magnetic_true passes true
				// when it leaves magnetic mode.
				Toast.makeText(CompassActi.this, b_true ? R.string.toast_true_heading : R.string.toast_magnetic_heading, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Calibrate takes the current tilt as level; reset goes back to the sensor's own level. Both
	 * are saved with the options.
	 */
	public void OnRequestLevelCaliMenu()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				String[] items = {getString(R.string.level_calibration), getString(R.string.level_initialization)};
				new AlertDialog.Builder(CompassActi.this).setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						GameApp game_app = m_game_view.GetRenderer().GetGameApp();
						// which is the index in items, so 0 is calibration and 1 is
						// initialization.
						if (which == 0)
						{
							game_app.OnLevelCalibration();
						}
						else
						{
							game_app.OnLevelInitialization();
						}
						// The new offsets go into the options first, so the SaveData call that
						// follows stores them.
						game_app.set_option_cali_orien_sensor_value();
						((CompassApp)getApplicationContext()).SaveData();
					}
				}).show();
			}
		});
	}

	public boolean do_not_show_rate_again()
	{
		return ((CompassApp)getApplicationContext()).m_option.m_do_not_show_rate_again;
	}

	/**
	 * Rate opens the store page; never turns the button into share from then on.
	 */
	public void OnRequestShowNofinishRateDialog()
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(CompassActi.this)
						.setTitle(R.string.rate_title)
						.setMessage(R.string.rate_message)
						.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								OnOpenGoogleMarket();
							}
						})
						.setNeutralButton(R.string.rate_later, null)
						.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								CompassApp app = (CompassApp)getApplicationContext();
								// The flag is saved at once rather than waiting for onPause, so
								// the choice is persisted immediately.
								app.m_option.m_do_not_show_rate_again = true;
								app.SaveData();
							}
						})
						.show();
			}
		});
	}

	public void OnRequestRealFlashlightADsDialog()
	{
		show_ads_dialog(R.string.ads_real_flashlight, "flashlight");
	}

	public void OnRequestSoundMeterADsDialog()
	{
		show_ads_dialog(R.string.ads_sound_meter, "sound meter");
	}

	/**
	 * OK searches the store for the app.
	 */
	void show_ads_dialog(final int message_id, final String query)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(CompassActi.this)
						.setMessage(message_id)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								try
								{
									// The query is URI-encoded, so "sound meter" becomes
									// "sound%20meter". The exception thrown when no store app
									// handles the intent is caught here.
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query))));
								}
								catch (Exception e)
								{

								}
							}
						})
						.setNegativeButton(R.string.cancel, null)
						.show();
			}
		});
	}

	// ads and consent ============================================================

	void OnActivateAdView()
	{
		m_admob_adaptive.ActivateAdView();
	}

	/**
	 * GameApp asks for the banner while the layout is still inflating, before m_admob_adaptive
	 * exists; the banner then shows once it has loaded.
	 */
	void OnShowAdView()
	{
		if (m_admob_adaptive != null)
		{
			m_admob_adaptive.ShowAdView();
		}
	}

	void OnHideAdView()
	{
		if (m_admob_adaptive != null)
		{
			m_admob_adaptive.HideAdView();
		}
	}

	void OnLoadInterstitialAd()
	{
		m_admob_inter.loadInterstitial();
	}

	void OnShowInterstitialAd()
	{
		m_admob_inter.showInterstitial();
	}

	public void OnSaveTryCountOfInterAd(int count)
	{
		// apply writes in the background; onCreate reads the value back into GameApp on the next
		// start.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(KEY_TRY_COUNT_OF_INTER_AD, count).apply();
	}

	void OpenPrivacyOptionsFormOnActivity()
	{
		m_gdpr_ump.show_privacy_options_form();
	}

	// flashlight =================================================================

	public void OnFlashOn()
	{
		flashlight_on();
	}

	public void OnFlashOff()
	{
		flashlight_off();
	}

	/**
	 * The first back-facing camera with a flash, or null.
	 */
	private String get_camera_id()
	{
		if (m_camera_manager == null)
		{
			m_camera_manager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
		}
		if (m_camera_id == null)
		{
			try
			{
				// The first camera that has both a flash and a back-facing lens wins. The result
				// is cached, while a failed search leaves null and is tried again on the next
				// call.
				for (String camera_id : m_camera_manager.getCameraIdList())
				{
					CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(camera_id);
					Boolean flash = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
					Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
					if (flash != null && flash && facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)
					{
						m_camera_id = camera_id;
						break;
					}
				}
			}
			catch (CameraAccessException e)
			{
				e.printStackTrace();
			}
		}
		return m_camera_id;
	}

	/**
	 * With strength levels (API 33 and a maximum above 1), the maximum when the setting asks for it,
	 * else the larger of the default and half the maximum rounded up, as the other screens do.
	 */
	private void flashlight_on()
	{
		if (get_camera_id() == null)
		{
			return;
		}
		try
		{
			// Strength levels need API 33 (TIRAMISU); older devices go straight to setTorchMode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				CameraCharacteristics chars = m_camera_manager.getCameraCharacteristics(m_camera_id);
				int max_level = chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL);
				// A maximum of 1 means the strength cannot be set, so the plain on/off call below
				// is used.
				if (max_level > 1)
				{
					int level = max_level;
					if (!m_flash_str_max_level)
					{
						// With a maximum of 5 and a default of 1: 5 / 2 + 5 % 2 = 3, and the
						// larger of 1 and 3 is 3.
						level = Math.max(chars.get(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL), max_level / 2 + max_level % 2);
					}
					m_camera_manager.turnOnTorchWithStrengthLevel(m_camera_id, level);
					return;
				}
			}
			// Also reached on API 33 and later when the flash has only one strength level.
			m_camera_manager.setTorchMode(m_camera_id, true);
		}
		catch (CameraAccessException e)
		{
			e.printStackTrace();
		}
	}

	private void flashlight_off()
	{
		if (get_camera_id() == null)
		{
			return;
		}
		try
		{
			// Turning off needs no level, so the same call serves every API level.
			m_camera_manager.setTorchMode(m_camera_id, false);
		}
		catch (CameraAccessException e)
		{
			e.printStackTrace();
		}
	}
}
