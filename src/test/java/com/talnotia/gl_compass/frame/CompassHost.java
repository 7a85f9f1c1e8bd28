package com.talnotia.gl_compass.frame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.acti.PreferenceActi;
import com.talnotia.gl_compass.ui.button.UIButtonFlashlight;
import com.talnotia.gl_compass.ui.core.UIView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Plays the host's part for the compass app under Robolectric: the device's sensors, a back
 * camera with a flash and a location provider, the launch of CompassActi, and the GL thread's
 * calls (surface created, surface changed with the view's size, then frames).
 */
public class CompassHost {
	public ActivityController<CompassActi> m_controller;
	public CompassActi m_activity;
	public GameRenderer m_renderer;
	public GameApp m_game_app;
	public Sensor m_accel;
	public Sensor m_magnetic;

	public static CompassHost start() {
		CompassHost host = new CompassHost();
		host.install_device();
		return host.launch();
	}

	/**
	 * Launches the compass screen on the device installed, with the statics of a fresh process.
	 */
	public CompassHost launch() {
		CompassHost host = this;
		MainMode.ms_toggle_magnetic_true = true;
		UIButtonFlashlight.ms_flashlight_button_on = false;
		PreferenceActi.ms_launch_mos_activity = false;
		UIView.ms_mod = null;
		host.m_controller = Robolectric.buildActivity(CompassActi.class).setup();
		host.m_activity = host.m_controller.get();
		host.m_renderer = host.m_activity.GetGameView().GetRenderer();
		host.m_game_app = host.m_renderer.GetGameApp();
		host.m_renderer.onSurfaceCreated(null, null);
		host.m_renderer.onSurfaceChanged(null, host.m_activity.GetGameView().getWidth(), host.m_activity.GetGameView().getHeight());
		host.frames(2);
		return host;
	}

	public void install_device() {
		Context context = RuntimeEnvironment.getApplication();
		SensorManager sensor_manager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		m_accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		m_magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensor_manager).addSensor(m_accel);
		shadowOf(sensor_manager).addSensor(m_magnetic);
		shadowOf(sensor_manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));

		CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
		shadowOf(chars).set(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL, 1);
		shadowOf((CameraManager)context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", chars);

		LocationManager location_manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location_manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/**
	 * Each frame is given 40 ms of game time.
	 */
	public void frames(int count) {
		for (int i = 0; i < count; ++i) {
			m_game_app.m_lastTick -= 40;
			m_renderer.onDrawFrame(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger down and up at a point of the 1080x1626 canvas, on the screen as the user sees it.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * One touch event at a point of the canvas, then a frame to take it.
	 */
	public void touch(int action, float x, float y) {
		float sx = x / m_game_app.m_reverseWidthRatio_for_point + m_game_app.m_offsetX_for_point;
		float sy = y / m_game_app.m_reverseHeightRatio_for_point + m_game_app.m_offsetY_for_point;
		long now = SystemClock.uptimeMillis();
		m_activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, sx, sy, 0));
		frames(1);
	}

	/**
	 * A tap in the middle of a view of the compass screen, e.g. "m_ui_button_setting".
	 */
	public void tap_view(String view) {
		UIView v = (UIView)field(m_game_app.m_mainMode, "m_ui_mgr." + view);
		tap(v.m_pos.x + v.m_size.x * 0.5f, v.m_pos.y + v.m_size.y * 0.5f);
	}

	public void sensor(Sensor sensor, float x, float y, float z) {
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
		m_activity.onSensorChanged(event);
	}

	/**
	 * A frame on a thread of its own, as the GL thread runs it, after a quit: it asks the app to
	 * quit and waits until the process ends. The main looper runs meanwhile, until the app has
	 * killed its process; then the process's end is played by letting the frame go. Returns
	 * whether the frame was still waiting then.
	 */
	public boolean quit_frame() throws InterruptedException {
		Thread gl_thread = new Thread() {
			public void run() {
				m_renderer.onDrawFrame(null);
			}
		};
		gl_thread.setDaemon(true);
		gl_thread.start();
		for (int i = 0; i < 500 && !org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()); ++i) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		boolean waiting = gl_thread.isAlive();
		m_game_app.m_quit_game = false;
		gl_thread.join(5000);
		return waiting;
	}

	/**
	 * A field of an object, through a dotted path of field names, e.g. "m_ui_mgr.m_uiList".
	 */
	public static Object field(Object o, String path) {
		try {
			for (String name : path.split("\\.")) {
				Class<?> c = o.getClass();
				java.lang.reflect.Field f = null;
				while (f == null) {
					try {
						f = c.getDeclaredField(name);
					}
					catch (NoSuchFieldException e) {
						c = c.getSuperclass();
						if (c == null) throw e;
					}
				}
				f.setAccessible(true);
				o = f.get(o);
			}
			return o;
		}
		catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The number a readout of the compass screen shows, e.g. "m_ui_angle_news".
	 */
	public String shown(String view) {
		return (String)field(m_game_app.m_mainMode, "m_ui_mgr." + view + ".m_number_drawer.m_numberString");
	}

	public String direction(String view) {
		return String.valueOf(field(m_game_app.m_mainMode, "m_ui_mgr." + view + ".m_news"));
	}
}
