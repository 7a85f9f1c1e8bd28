/*
 * Shows the values from ms_gameApp.m_mainMode.orien_sensor_x() and orien_sensor_y() side by side,
 * each with its own label and FloatNumberDrawer_n. update copies new values into the drawers on a
 * fixed period, and draw paints the light-gray labels and then the numbers. Both skip all work
 * while CompassActi.ms_roll_pitch is false, so the shown values stay frozen until it is set again.
 */
package com.talnotia.gl_compass.ui;

import android.graphics.Color;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.FloatNumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIRollPitch extends UIView {
	float m_word_pos_x;
	float m_word_pos_y;
	float m_pos_offset_x;
	float m_num_pos_x;
	float m_pos_num_y;
	/**
	 * Refresh period in seconds. m_update_second counts down from it and starts at 0, so the first
	 * update with a positive dt reads the sensors at once.
	 */
	static final float ms_update_second = 0.08f;
	float m_update_second = 0;
	float m_scale = 0.56f;
	BitmapMgrCore.ClipTexture m_x_bitmap;
	BitmapMgrCore.ClipTexture m_y_bitmap;
	boolean m_show = true;
	FloatNumberDrawer_n m_floatNumber_x;
	FloatNumberDrawer_n m_floatNumber_y;
	static final float ms_dot_adj = -31;

	public UIRollPitch() {
		// set_pos must come first, because the drawers below take their positions from these
		// fields.
		set_pos();
		m_floatNumber_x = new FloatNumberDrawer_n(m_num_pos_x, m_pos_num_y,
				m_scale, ms_dot_adj, 1);
		m_floatNumber_y = new FloatNumberDrawer_n(m_num_pos_x + m_pos_offset_x,
				m_pos_num_y, m_scale, ms_dot_adj, 1);
		read_word_bitmap();
	}

	private void set_pos() {
		m_word_pos_x = 110;

		m_word_pos_y = 1495;

		m_num_pos_x = 139;
		m_pos_num_y = 1495;
		// The y label and number sit m_pos_offset_x to the right of the x pair: labels at 110 and
		// 330, numbers at 139 and 359, all at y 1495.
		m_pos_offset_x = 220;
	}

	private void read_word_bitmap() {
		// The English flag overrides the device locale. For languages other than ja and ko, the
		// label fields keep what they held before.
		if (CompassActi.ms_display_in_eng) {
			m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x");
			m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y");
		} else {
			String language = Locale.getDefault().getLanguage();
			if (language.equals("ja")) {
				m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x_jp");
				m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y_jp");
			} else if (language.equals("ko")) {
				m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x_kr");
				m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y_kr");
			}
		}
	}

	private void read_num_bitmap() {
		m_floatNumber_x.reset_font_bitmap();
		m_floatNumber_y.reset_font_bitmap();
	}

	public void refresh_display() {
		read_word_bitmap();
		read_num_bitmap();
	}

	private void update_roll_pitch() {
		m_floatNumber_x.set_number(ms_gameApp.m_mainMode.orien_sensor_x());
		m_floatNumber_y.set_number(ms_gameApp.m_mainMode.orien_sensor_y());
	}

	@Override
	public boolean CheckClick(float screenX, float screenY) {
		return false;
	}

	@Override
	public boolean update(float dt) {
		if (CompassActi.ms_roll_pitch == false)
			return false;
		// Adding the period rather than resetting to it keeps the cadence. With dt 0.05 the
		// counter goes 0, then -0.05 (read, 0.03), then -0.02 (read, 0.06), then 0.01, then -0.04
		// (read).
		m_update_second -= dt;
		if (m_update_second <= 0) {
			m_update_second += ms_update_second;
			update_roll_pitch();
		}
		return false;
	}

	@Override
	public void draw(GameRenderer renderer) {
		if (CompassActi.ms_roll_pitch == false)
			return;
		drawBitmapColor(renderer, m_x_bitmap, m_word_pos_x,
				m_word_pos_y, 1, 1, 0, Color.LTGRAY);
		drawBitmapColor(renderer, m_y_bitmap, m_word_pos_x
				+ m_pos_offset_x, m_word_pos_y, 1, 1, 0, Color.LTGRAY);
		m_floatNumber_x.draw(renderer);
		m_floatNumber_y.draw(renderer);
	}

}
