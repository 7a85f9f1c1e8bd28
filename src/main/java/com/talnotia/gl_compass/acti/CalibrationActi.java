/*
 * Shows a calibration screen for the compass: it copies the sensor accuracy values from the main
 * compass activity, then listens to the magnetometer and accelerometer while resumed and colours
 * text views by accuracy and by magnetic field magnitude. Each magnetometer reading gives a field
 * magnitude, whose band, together with the stored magnetometer and accelerometer accuracies, picks
 * the calibration status text. The torch follows the shared flashlight button flag: pausing turns
 * it off unless back was pressed or a preference flag is set, and a resume after a pause turns it
 * back on. On API 33 and above the torch strength is chosen first. The ad view is created in
 * onCreate and driven through resume, pause and destroy.
 */
package com.talnotia.gl_compass.acti;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.CompassApp;
import com.talnotia.gl_compass.R;
import com.talnotia.gl_compass.ad.AdmobAdaptive2;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;

public class CalibrationActi extends Activity implements SensorEventListener
{
	/**
	 * Guards RegisterSensorListener and UnregisterSensorListener so the listener is registered at
	 * most once; onPause and onStop both unregister, and the second call does nothing.
	 */
	boolean m_sensor_on = false;

	AdmobAdaptive2 m_admob_adap2 = null;
	/**
	 * Set by every pause, including pauses that return early, so that flash_operation_in_resume
	 * skips the first resume right after onCreate but acts on every later one.
	 */
	boolean m_on_paused_before = false;
	/**
	 * Set in onBackPressed, ahead of the pause that follows, so that flash_operation_in_pause
	 * leaves the torch as it is when the screen is left with back.
	 */
	boolean m_back_pressed = false;

    // flashlight
	private CameraManager m_camera_manager;
	/**
	 * Cached: get_camera_id searches only while this is null, so the first matching camera is kept
	 * for the life of the activity.
	 */
	private String m_camera_id;

	// for sensor accuracy values
	int m_mf_accuracy_value;
	/**
	 * The accuracy fields hold SensorManager.SENSOR_STATUS_* constants, copied from the main
	 * activity in onCreate and then updated by onAccuracyChanged.
	 */
	int m_accel_accuracy_value;
	int m_gyro_accuracy_value;
	/**
	 * Torch strength passed to turnOnTorchWithStrengthLevel; it is set only by
	 * flash_str_def_level_value or flash_str_max_level_value, and is otherwise left at its
	 * previous value.
	 */
	int m_flash_str_current_level_value;
	boolean m_gyro_found_value;
	/**
	 * Copied from the main activity. When true the torch uses the maximum strength level, and when
	 * false a level of at least half the maximum.
	 */
	boolean m_flash_str_max_level;

	// for sensor manager
	private SensorManager m_sensorManager;
	private Sensor m_magneticSensor;
	private Sensor m_accelSensor;

	float m_magnetic_field_strength = 0;
	/**
	 * Last magnetometer x, y, z values; m_magnetic_field_strength is their vector length.
	 */
	float[] m_magnet = new float[3];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calibration_page);
		m_admob_adap2 = new AdmobAdaptive2(this, R.id.layer_cali_ad, R.id.ad_cali_height, R.string.ad_unit_id_2);
		ActivateAdView();
		// The main activity can be null here. The accuracy fields then keep their defaults and the
		// labels are not filled until the first accuracy callback. m_gyro_found_value and
		// m_flash_str_max_level stay false, so the gyro label shows the no-sensor text and the
		// default-strength path is used.
		CompassActi compass_acti = ((CompassApp)this.getApplicationContext()).GetActivity();
		if(compass_acti != null)
		{
			m_mf_accuracy_value = compass_acti.get_mf_accuracy_value();
			m_accel_accuracy_value = compass_acti.get_accel_accuracy_value();
		    m_gyro_accuracy_value = compass_acti.get_gyro_accuracy_value();
		    m_gyro_found_value = compass_acti.get_gyro_found_value();
			ShowSensorAccuracyValue();
			// reset the main activity's sub-activity launch flag
			compass_acti.set_launch_sub_activity_to_false();
			m_flash_str_max_level = compass_acti.get_flash_str_max_level();
		}
		m_sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		m_magneticSensor = m_sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		m_accelSensor = m_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	void ActivateAdView()
	{
		m_admob_adap2.ActivateAdView();
	}
	// for flashlight
	private void open_camera()
	{
		// Only fetches the system CameraManager. Both torch paths call this before get_camera_id,
		// because neither can rely on an earlier lookup.
		m_camera_manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
	}
	/**
	 * Scans the camera ids in list order and keeps the first camera that is back-facing and has a
	 * flash. If none matches, m_camera_id stays null and flashlight_on and flashlight_off do
	 * nothing. Requires open_camera to have run, since it reads m_camera_manager.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void get_camera_id()
	{
		// for flashlight: find the back-facing camera with a flash unit
		if(m_camera_id == null)
		{
			try
			{
				for(String camera_id : m_camera_manager.getCameraIdList())
				{
					CameraCharacteristics characteristics = m_camera_manager.getCameraCharacteristics(camera_id);
					Boolean flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
					Integer lens_direction = characteristics.get(CameraCharacteristics.LENS_FACING);
					// Both keys are read as boxed values and checked for null before unboxing,
					// because CameraCharacteristics.get returns null for a key the device does not
					// report.
					if(flash != null && flash &&
							lens_direction != null && lens_direction == CameraCharacteristics.LENS_FACING_BACK)
					{
						m_camera_id = camera_id;
						break;
					}
				}
			}
			catch(CameraAccessException e)
			{
				m_camera_id = null;
                e.printStackTrace();
			}
		}
	}
	/**
	 * Leaves m_flash_str_current_level_value unchanged below TIRAMISU, without a flash camera or
	 * when strength is not adjustable (maximum level 1); flashlight_on then uses plain setTorchMode
	 * instead.
	 */
	@TargetApi(Build.VERSION_CODES.TIRAMISU)
	void flash_str_current_level() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && m_camera_id != null) {
			try {
				CameraCharacteristics characteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
				if (characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
					// A maximum level above 1 means the strength can be adjusted; the flag copied
					// from the main activity then chooses between the full level and the
					// default-based level.
					if (m_flash_str_max_level)
						flash_str_max_level_value();
					else
						flash_str_def_level_value();
				}
			}
			catch (CameraAccessException e) {
			}
		}
	}
	/**
	 * Picks the larger of the device default strength and half the maximum rounded up, so the
	 * torch is never set below about half power.
	 */
	@TargetApi(Build.VERSION_CODES.TIRAMISU)
	void flash_str_def_level_value()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			try
			{
				CameraCharacteristics camera_characteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
				if (camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1)
				{
					float max_value = (camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL));
					// max_value is a float, so the division and the remainder are floating point
					// and then truncated. Example: a maximum of 5 gives (int)2.5 + (int)1.0 = 3,
					// and a maximum of 4 gives 2 + 0 = 2. With a maximum of 5 and a default of 1
					// the level becomes 3, and with a default of 4 it becomes 4.
					int half_value = (int) (max_value / 2) + (int) (max_value % 2);
					int def_value = camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_DEFAULT_LEVEL);
					if(def_value > half_value)
						m_flash_str_current_level_value = def_value;
					else
						m_flash_str_current_level_value = half_value;
				}
			}
			catch (CameraAccessException e)
			{
			}
		}
	}
	/**
	 * Sets the level to the full maximum; for example, a maximum of 5 gives 5.
	 */
	@TargetApi(Build.VERSION_CODES.TIRAMISU)
	void flash_str_max_level_value()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			try
			{
				CameraCharacteristics camera_characteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
				if (camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
					m_flash_str_current_level_value = (camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL));
				}
			}
			catch (CameraAccessException e)
			{
			}
		}
	}
	/**
	 * Needs both the manager and a camera id, so open_camera and get_camera_id must run first. On
	 * API 33 and above, with an adjustable strength, it turns the torch on at
	 * m_flash_str_current_level_value, which flash_str_current_level must compute beforehand;
	 * otherwise it uses plain setTorchMode. Access errors are only printed.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void flashlight_on()
    {
		if(m_camera_manager != null && m_camera_id != null)
		{
			try
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					CameraCharacteristics camera_characteristics = m_camera_manager.getCameraCharacteristics(m_camera_id);
					if (camera_characteristics.get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) > 1) {
						m_camera_manager.turnOnTorchWithStrengthLevel(m_camera_id, m_flash_str_current_level_value);
					}
					else {
						m_camera_manager.setTorchMode(m_camera_id, true);
					}
				}
				else
				{
					m_camera_manager.setTorchMode(m_camera_id, true);
				}
			}
			catch(CameraAccessException e)
			{
				e.printStackTrace();
			}
		}
    }
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void flashlight_off()
	{
		// Without a camera id, for example on a device with no back flash, this does nothing.
		if(m_camera_manager != null && m_camera_id != null)
		{
			try
			{
				m_camera_manager.setTorchMode(m_camera_id, false);
			}
			catch(CameraAccessException e)
			{
				e.printStackTrace();
			}
		}
	}

    private void flash_operation_in_resume()
	{
		// The first resume after onCreate never touches the torch; only a resume that follows a
		// pause of this activity does. The camera is looked up here too, since a pause that left the
		// torch alone did not, and the strength level is computed before flashlight_on, which reads
		// m_flash_str_current_level_value.
		if(UIButtonFlashlight.ms_flashlight_button_on && m_on_paused_before)
		{
			// Runs open_camera, get_camera_id, flash_str_current_level and flashlight_on in that
			// order, because each step reads state that the step before it sets.
			open_camera();
			get_camera_id();
			flash_str_current_level();
			flashlight_on();
		}
	}

	private void flash_operation_in_pause()
	{
		m_on_paused_before = true;
		// In these three cases the torch is left as it is, but m_on_paused_before is already set
		// above, so the next resume still turns the torch on if the button flag is set.
		if(m_back_pressed || !UIButtonFlashlight.ms_flashlight_button_on || PreferenceActi.ms_launch_mos_activity)
			return;
		open_camera();
		get_camera_id();
		flashlight_off();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_admob_adap2.resume();
		flash_operation_in_resume();
		// The listener is registered last and removed first in onPause, so sensor callbacks update
		// the views only between these two points.
		RegisterSensorListener();
	}

	@Override
	protected void onPause()
	{
		UnregisterSensorListener();
		flash_operation_in_pause();
		m_admob_adap2.pause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// Repeats the unregister from onPause; m_sensor_on makes this call a no-op when onPause
		// already ran.
		UnregisterSensorListener();
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		m_admob_adap2.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		// Set before super.onBackPressed so that it is already true when the resulting onPause
		// runs.
		m_back_pressed = true;
		super.onBackPressed();
	}

	public void RegisterSensorListener()
	{
		if(!m_sensor_on)
		{
			// Both sensors use SENSOR_DELAY_UI. Only magnetometer readings are used in
			// onSensorChanged, while accelerometer registration supplies its accuracy callbacks.
			// The gyroscope is not registered here, so its value comes from the onCreate copy.
			m_sensorManager.registerListener(this, m_magneticSensor, SensorManager.SENSOR_DELAY_UI);
			m_sensorManager.registerListener(this, m_accelSensor, SensorManager.SENSOR_DELAY_UI);
			m_sensor_on = true;
		}
	}

	public void UnregisterSensorListener()
	{
		if(m_sensor_on)
		{
			m_sensorManager.unregisterListener(this);
			m_sensor_on = false;
		}
	}

	/**
	 * Stores an accuracy only when it is one of the four known status constants, and otherwise
	 * keeps the previous value. It then redraws the accuracy labels; the calibration status
	 * changes only on the next magnetometer reading.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		switch(sensor.getType())
		{
		case Sensor.TYPE_MAGNETIC_FIELD:
			if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ||
	 		   accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
			{
				m_mf_accuracy_value = accuracy;
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ||
	 		   accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
			{
				m_accel_accuracy_value = accuracy;
			}
			break;
		case Sensor.TYPE_GYROSCOPE:
			if(accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH ||
			   accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM ||
	 		   accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
			{
				m_gyro_accuracy_value = accuracy;
			}
			break;
		default:
			break;
		}
		ShowSensorAccuracyValue();
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		switch(event.sensor.getType())
		{
		case Sensor.TYPE_MAGNETIC_FIELD:
			// Only the first three event values are copied. Android reports the magnetic field in
			// microtesla, so the magnitude is sqrt(x² + y² + z²); for example, (30, 40, 0) gives
			// 50.
			System.arraycopy(event.values, 0, m_magnet, 0, 3);
			m_magnetic_field_strength = (float)Math.sqrt(m_magnet[0] * m_magnet[0] + m_magnet[1] * m_magnet[1] + m_magnet[2] * m_magnet[2]);
			ShowMagneticFieldStrength();
			break;
		default:
			break;
		}
	}

	private void ShowMagneticFieldStrength()
	{
		TextView txtview;
		txtview = (TextView)findViewById(R.id.cali_mf_strength_value);
		// The value is truncated to an int for display, so 59.9 shows as 59 while still falling in
		// the band for 30 and above.
		txtview.setText((int)m_magnetic_field_strength + " ");
		// Bands: 80 and above, or below 20, is red; 60–79.x and 20–29.x are yellow; 30–59.x is
		// light grey. The colour constant doubles as the band key in ShowCaibrationStatus, so a
		// change to one of these colours must also be made in that method's case labels.
		if(m_magnetic_field_strength >= 80)
		{
			txtview.setTextColor(0xFFFF1A1A);
			// calibration status
			ShowCaibrationStatus(0xFFFF1A1A);
		}
		else if(m_magnetic_field_strength >= 60)
		{
			txtview.setTextColor(0xFFFFFF00);
			// calibration status
			ShowCaibrationStatus(0xFFFFFF00);
		}
		else if(m_magnetic_field_strength >= 30)
		{
			txtview.setTextColor(0xFFF3F3F3);
			// calibration status
			ShowCaibrationStatus(0xFFF3F3F3);
		}
		else if(m_magnetic_field_strength >= 20)
		{
			txtview.setTextColor(0xFFFFFF00);
			// calibration status
			ShowCaibrationStatus(0xFFFFFF00);
		}
		else
		{
			txtview.setTextColor(0xFFFF1A1A);
			// calibration status
			ShowCaibrationStatus(0xFFFF1A1A);
		}
	}

	/**
	 * Takes the band colour as its key. The red band always shows the bad text. In the other two
	 * bands an unreliable or low magnetometer also shows bad, and otherwise the accelerometer
	 * accuracy decides. For the same accuracies the grey band rates one step higher: a high
	 * magnetometer with a medium accelerometer shows the good text in the grey band but the normal
	 * text in the yellow band. Unmatched values leave the text unchanged.
	 */
	private void ShowCaibrationStatus(int magnetic_field_strength_color_value)
	{
		TextView status_text;
		status_text = (TextView)findViewById(R.id.cali_status);
		String calibration_red = getString(R.string.calibration_calibration_bad);
		String calibration_yellow = getString(R.string.calibration_calibration_low);
		String calibration_yellow_green = getString(R.string.calibration_calibration_normal);
		String calibration_green = getString(R.string.calibration_calibration_good);
		switch(magnetic_field_strength_color_value)
		{
		case 0xFFF3F3F3: // magnetic field strength the GOOD interval 30-59
			switch(m_mf_accuracy_value)
			{
				case SensorManager.SENSOR_STATUS_UNRELIABLE: // red
				case SensorManager.SENSOR_STATUS_ACCURACY_LOW: // red
					status_text.setText(calibration_red);
					status_text.setTextColor(0xFFFF1A1A);
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
					switch(m_accel_accuracy_value)
					{
						case SensorManager.SENSOR_STATUS_UNRELIABLE: // red
							status_text.setText(calibration_red);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_LOW: // red
							status_text.setText(calibration_yellow);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: // yellow
							status_text.setText(calibration_yellow_green);
							status_text.setTextColor(0xFFFFFF00);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: // green
							status_text.setText(calibration_green);
							status_text.setTextColor(0xFF00FF01);
							break;
						default:
							break;
					}
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
					switch(m_accel_accuracy_value)
					{
						case SensorManager.SENSOR_STATUS_UNRELIABLE: // red
							status_text.setText(calibration_red);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_LOW: // red
							status_text.setText(calibration_yellow);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: // green
							status_text.setText(calibration_green);
							status_text.setTextColor(0xFF00FF01);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: // green
							status_text.setText(calibration_green);
							status_text.setTextColor(0xFF00FF01);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			break;
		case 0xFFFF1A1A: // magnetic field strength the BAD interval 80+, below 20
			status_text.setText(calibration_red);
			status_text.setTextColor(0xFFFF1A1A);
			break;
		case 0xFFFFFF00: // magnetic field strength the NORMAL interval 60-79, 20-29
			switch(m_mf_accuracy_value)
			{
				case SensorManager.SENSOR_STATUS_UNRELIABLE:
				case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
					status_text.setText(calibration_red);
					status_text.setTextColor(0xFFFF1A1A);
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
					switch(m_accel_accuracy_value)
					{
						case SensorManager.SENSOR_STATUS_UNRELIABLE:
							status_text.setText(calibration_red);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
							status_text.setText(calibration_yellow);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
							status_text.setText(calibration_yellow);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
							status_text.setText(calibration_yellow_green);
							status_text.setTextColor(0xFFFFFF00);
							break;
						default:
							break;
					}
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
					switch(m_accel_accuracy_value)
					{
						case SensorManager.SENSOR_STATUS_UNRELIABLE:
							status_text.setText(calibration_red);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
							status_text.setText(calibration_yellow);
							status_text.setTextColor(0xFFFF1A1A);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
							status_text.setText(calibration_yellow_green);
							status_text.setTextColor(0xFFFFFF00);
							break;
						case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
							status_text.setText(calibration_yellow_green);
							status_text.setTextColor(0xFFFFFF00);
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called from onCreate and onAccuracyChanged. Each label is null-checked before use, and a
	 * value outside the four status constants leaves its label untouched.
	 */
	private void ShowSensorAccuracyValue()
	{
		TextView txtview_mf = null;
		TextView txtview_accel = null;
		TextView txtview_gyro = null;
		txtview_mf = (TextView)findViewById(R.id.cali_mf_accuracy_value);
		txtview_accel = (TextView)findViewById(R.id.cali_accel_accuracy_value);
		txtview_gyro = (TextView)findViewById(R.id.cali_gyro_accuracy_value);
		String unreliable = getString(R.string.calibration_unreliable);
		String low = getString(R.string.calibration_low);
		String medium = getString(R.string.calibration_medium);
		String high = getString(R.string.calibration_high);
		switch(m_mf_accuracy_value)
		{
			case SensorManager.SENSOR_STATUS_UNRELIABLE:
				if(txtview_mf != null)
				{
					txtview_mf.setTextColor(0xFFFF0000);
					txtview_mf.setText(unreliable);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
				if(txtview_mf != null)
				{
					txtview_mf.setTextColor(0xFFFF0000);
					txtview_mf.setText(low);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
				if(txtview_mf != null)
				{
					txtview_mf.setTextColor(0xFFFFFF00);
					txtview_mf.setText(medium);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
				if(txtview_mf != null)
				{
					txtview_mf.setTextColor(0xFF00FF01);
					txtview_mf.setText(high);
				}
				break;
			default:
				break;
		}
		switch(m_accel_accuracy_value)
		{
			case SensorManager.SENSOR_STATUS_UNRELIABLE:
				if(txtview_accel != null)
				{
					txtview_accel.setTextColor(0xFFFF0000);
					txtview_accel.setText(unreliable);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
				if(txtview_accel != null)
				{
					txtview_accel.setTextColor(0xFFFF0000);
					txtview_accel.setText(low);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
				if(txtview_accel != null)
				{
					txtview_accel.setTextColor(0xFFFFFF00);
					txtview_accel.setText(medium);
				}
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
				if(txtview_accel != null)
				{
					txtview_accel.setTextColor(0xFF00FF01);
					txtview_accel.setText(high);
				}
				break;
			default:
				break;
		}
     	// This flag comes only from the main activity at creation; when it is false the gyro label
     	// shows the no-sensor text instead of an accuracy.
     	if(m_gyro_found_value)
		{
			switch(m_gyro_accuracy_value)
			{
				case SensorManager.SENSOR_STATUS_UNRELIABLE:
					if(txtview_gyro != null)
					{
						txtview_gyro.setTextColor(0xFFFF0000);
						txtview_gyro.setText(unreliable);
					}
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
					if(txtview_gyro != null)
					{
						txtview_gyro.setTextColor(0xFFFF0000);
						txtview_gyro.setText(low);
					}
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
					if(txtview_gyro != null)
					{
						txtview_gyro.setTextColor(0xFFFFFF00);
						txtview_gyro.setText(medium);
					}
					break;
				case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
					if(txtview_gyro != null)
					{
						txtview_gyro.setTextColor(0xFF00FF01);
						txtview_gyro.setText(high);
					}
					break;
				default:
					break;
			}
		}
		else
		{
			if(txtview_gyro != null)
			{
				String no_sensor = getString(R.string.calibration_no_sensor);
				txtview_gyro.setText(no_sensor);
			}
		}
	}
}
