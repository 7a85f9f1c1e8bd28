package com.talnotia.gl_compass.frame;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.object.Entity;

import lib.mimevan.uimgr.UIMgrGame;
import lib.mimevan.util.util;

/**
 * The compass screen: heading, magnetic/true mode with its fade, declination, tilt, field strength
 * and location, read by the views of its UIMgrGame.
 */
public class MainMode extends Mode {
	/**
	 * true is magnetic mode: red dial, red N, and the second readout shows the true heading.
	 */
	public static boolean ms_toggle_magnetic_true = true;

	/**
	 * Alpha bytes shifted left 24, to be added to an RGB value.
	 */
	public int m_magnetic_true_alpha_in = 0xff << 24;
	public int m_magnetic_true_alpha_out = 0;
	public float m_magnetic_true_fade_alpha_out_factor = 1;

	public boolean m_location_listener_activate = false;

	public float m_cali_orien_sensor_x = 0;
	public float m_cali_orien_sensor_y = 0;

	UIMgrGame m_ui_mgr = new UIMgrGame();

	float m_declination = -999.9f;
	// the dial's rotation: the sensor's target and the eased angle that is shown
	float m_compass_rot = 0;
	float m_angle = 0;
	float m_orien_sensor_x = 0;
	float m_orien_sensor_y = 0;
	float m_magnetic_field_strength = 0;
	int m_mf_strength_color = 0xffffffff;

	public MainMode() {
	}

	@Override
	void OnSurfaceChanged() {
		// The views take their clips in their constructors, so the bitmaps load first.
		Entity.ms_gameApp.InitGame();
		m_ui_mgr.Ready();
	}

	@Override
	void update(float elapsedSec) {
		// Eases the shown angle to the sensor's the short way round, e.g. from 350 to 10 through 0.
		float diff = util.NormalizeRange(m_compass_rot - m_angle + 180f, 360f) - 180f;
		m_angle = util.NormalizeRange(m_angle + diff * Math.min(1f, elapsedSec * 8f), 360f);

		if (m_magnetic_true_fade_alpha_out_factor < 1) {
			m_magnetic_true_fade_alpha_out_factor = Math.min(1f, m_magnetic_true_fade_alpha_out_factor + elapsedSec * 2f);
			set_magnetic_true_alpha();
		}

		m_ui_mgr.update(elapsedSec);
	}

	@Override
	void draw(GameRenderer renderer) {
		m_ui_mgr.draw(renderer);
	}

	@Override
	void updateTouchPos(float x, float y, int action, int pointerId, boolean pointerUp) {
		m_ui_mgr.updateTouchPos(x, y, action, pointerId, pointerUp);
	}

	void set_magnetic_true_alpha() {
		m_magnetic_true_alpha_in = ((int)(m_magnetic_true_fade_alpha_out_factor * 255)) << 24;
		m_magnetic_true_alpha_out = ((int)((1 - m_magnetic_true_fade_alpha_out_factor) * 255)) << 24;
	}

	public void toggle_magnetic_true() {
		ms_toggle_magnetic_true = !ms_toggle_magnetic_true;
		m_magnetic_true_fade_alpha_out_factor = 0;
		set_magnetic_true_alpha();
		m_ui_mgr.refresh_magnetic_true_text();
		Entity.ms_gameApp.OnMakeToastMagneticTrueDirection(!ms_toggle_magnetic_true);
	}

	/**
	 * Magnetic also while the declination is unknown or the true heading is not shown.
	 */
	public boolean GetMagneticTrue() {
		return ms_toggle_magnetic_true || m_declination == -999.9f || !CompassActi.ms_display_true_heading;
	}

	public float GetMagneticTrueAngle() {
		if (GetMagneticTrue()) {
			return m_angle;
		}
		return util.NormalizeRange(m_angle - m_declination, 360f);
	}

	/**
	 * -999.9f while unknown.
	 */
	public float GetDeclination() {
		return m_declination;
	}

	void SetDeclination(float declination) {
		m_declination = declination;
	}

	/**
	 * rot is the dial's rotation, 360 - the magnetic azimuth in degrees.
	 */
	void SetCompassRot(float rot) {
		m_compass_rot = util.NormalizeRange(rot, 360f);
	}

	void reset_rotation() {
		m_angle = m_compass_rot;
	}

	int GetAngleDegree() {
		return (int)m_angle;
	}

	float GetAngleDegreeF() {
		return m_angle;
	}

	/**
	 * Roll and pitch in degrees.
	 */
	void SetOrienSensorValue(float x, float y) {
		m_orien_sensor_x = x;
		m_orien_sensor_y = y;
	}

	public float get_final_orien_sensor_x() {
		return m_orien_sensor_x - m_cali_orien_sensor_x;
	}

	public float get_final_orien_sensor_y() {
		return m_orien_sensor_y - m_cali_orien_sensor_y;
	}

	void OnLevelCalibration() {
		m_cali_orien_sensor_x = m_orien_sensor_x;
		m_cali_orien_sensor_y = m_orien_sensor_y;
	}

	void OnLevelInitialization() {
		m_cali_orien_sensor_x = 0;
		m_cali_orien_sensor_y = 0;
	}

	// The heading is eased from the accelerometer and magnetometer alone; the gyroscope's readings
	// are not used.
	void SetGyroRotDir(float dir) {
	}

	void SetGyroscopeDeltaValue(float x, float y, float z) {
	}

	void SetGyroscopeAbsValue(float yaw, float pitch, float roll) {
	}

	void SetGyroscopeFound(boolean found) {
	}

	void magnetic_field_strength(float value) {
		m_magnetic_field_strength = value;
	}

	public float get_magnetic_field_strength() {
		return m_magnetic_field_strength;
	}

	void mf_strength_color(int color) {
		m_mf_strength_color = color;
	}

	public int get_mf_strength_color() {
		return m_mf_strength_color;
	}

	public double get_latitude() {
		return Entity.ms_gameApp.GetActivity().m_latitude;
	}

	public double get_longitude() {
		return Entity.ms_gameApp.GetActivity().m_longitude;
	}

	void reset_location_service_value() {
		m_location_listener_activate = false;
		m_declination = -999.9f;
	}

	void refresh_display() {
		m_ui_mgr.refresh_display();
	}
}
