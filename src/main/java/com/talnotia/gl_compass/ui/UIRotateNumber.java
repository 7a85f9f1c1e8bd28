/*
 * Draws twelve angle labels on a ring around a fixed center. Each label is placed at the angle
 * from ms_gameApp.GetAngleDegreeF() plus its own 30-degree step, so the whole ring turns with that
 * angle. Bitmaps are chosen per language, with the English flag taking precedence over the locale.
 * The center depends on CompassActi.ms_display_level, and refresh_display reruns both setup steps.
 * update and CheckClick do nothing and return false, so all work happens in draw.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UIRotateNumber extends UIView {

	float m_draw_pos_x;
	float m_draw_pos_y;
	/**
	 * Ring radius used while m_align_angle is true. m_fix_radius replaces it when labels are
	 * rotated with the ring instead.
	 */
	float m_align_radius = 435;
	float m_fix_radius = 432;
	/**
	 * Slot i holds the label for (i + 1) * 30 degrees, and slot 11 holds 0. draw reads all twelve
	 * slots, so the array must keep length 12.
	 */
	BitmapMgrCore.ClipTexture[] m_angle_numbers_bitmap = { null, null, null,
			null, null, null, null, null, null, null, null, null };

	boolean m_align_angle = true;

	public UIRotateNumber() {
		set_draw_pos();
		read_bitmap();
	}

	private void set_draw_pos() {
		// Only the center's y changes with ms_display_level, between 781 and 703; x stays 540.
		if (CompassActi.ms_display_level == true) {
			m_draw_pos_x = 540;
			m_draw_pos_y = 781;
		} else {
			m_draw_pos_x = 540;
			m_draw_pos_y = 703;
		}
	}

	private void read_bitmap() {
		if (CompassActi.ms_display_in_eng) {
			m_angle_numbers_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("r30");
			m_angle_numbers_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("r60");
			m_angle_numbers_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("r90");
			m_angle_numbers_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r120");
			m_angle_numbers_bitmap[4] = ms_bitmap_mgr.get_clip_bitmap("r150");
			m_angle_numbers_bitmap[5] = ms_bitmap_mgr.get_clip_bitmap("r180");
			m_angle_numbers_bitmap[6] = ms_bitmap_mgr.get_clip_bitmap("r210");
			m_angle_numbers_bitmap[7] = ms_bitmap_mgr.get_clip_bitmap("r240");
			m_angle_numbers_bitmap[8] = ms_bitmap_mgr.get_clip_bitmap("r270");
			m_angle_numbers_bitmap[9] = ms_bitmap_mgr.get_clip_bitmap("r300");
			m_angle_numbers_bitmap[10] = ms_bitmap_mgr.get_clip_bitmap("r330");
			m_angle_numbers_bitmap[11] = ms_bitmap_mgr.get_clip_bitmap("r0");
		} else {
			// Only ja and ko have their own label sets; other languages leave the array as it was.
			String language = Locale.getDefault().getLanguage();
			if (language.equals("ja")) {
				m_angle_numbers_bitmap[0] = ms_bitmap_mgr
						.get_clip_bitmap("r30_jp");
				m_angle_numbers_bitmap[1] = ms_bitmap_mgr
						.get_clip_bitmap("r60_jp");
				m_angle_numbers_bitmap[2] = ms_bitmap_mgr
						.get_clip_bitmap("r90_jp");
				m_angle_numbers_bitmap[3] = ms_bitmap_mgr
						.get_clip_bitmap("r120_jp");
				m_angle_numbers_bitmap[4] = ms_bitmap_mgr
						.get_clip_bitmap("r150_jp");
				m_angle_numbers_bitmap[5] = ms_bitmap_mgr
						.get_clip_bitmap("r180_jp");
				m_angle_numbers_bitmap[6] = ms_bitmap_mgr
						.get_clip_bitmap("r210_jp");
				m_angle_numbers_bitmap[7] = ms_bitmap_mgr
						.get_clip_bitmap("r240_jp");
				m_angle_numbers_bitmap[8] = ms_bitmap_mgr
						.get_clip_bitmap("r270_jp");
				m_angle_numbers_bitmap[9] = ms_bitmap_mgr
						.get_clip_bitmap("r300_jp");
				m_angle_numbers_bitmap[10] = ms_bitmap_mgr
						.get_clip_bitmap("r330_jp");
				m_angle_numbers_bitmap[11] = ms_bitmap_mgr
						.get_clip_bitmap("r0_jp");
			} else if (language.equals("ko")) {
				m_angle_numbers_bitmap[0] = ms_bitmap_mgr
						.get_clip_bitmap("r30_kr");
				m_angle_numbers_bitmap[1] = ms_bitmap_mgr
						.get_clip_bitmap("r60_kr");
				m_angle_numbers_bitmap[2] = ms_bitmap_mgr
						.get_clip_bitmap("r90_kr");
				m_angle_numbers_bitmap[3] = ms_bitmap_mgr
						.get_clip_bitmap("r120_kr");
				m_angle_numbers_bitmap[4] = ms_bitmap_mgr
						.get_clip_bitmap("r150_kr");
				m_angle_numbers_bitmap[5] = ms_bitmap_mgr
						.get_clip_bitmap("r180_kr");
				m_angle_numbers_bitmap[6] = ms_bitmap_mgr
						.get_clip_bitmap("r210_kr");
				m_angle_numbers_bitmap[7] = ms_bitmap_mgr
						.get_clip_bitmap("r240_kr");
				m_angle_numbers_bitmap[8] = ms_bitmap_mgr
						.get_clip_bitmap("r270_kr");
				m_angle_numbers_bitmap[9] = ms_bitmap_mgr
						.get_clip_bitmap("r300_kr");
				m_angle_numbers_bitmap[10] = ms_bitmap_mgr
						.get_clip_bitmap("r330_kr");
				m_angle_numbers_bitmap[11] = ms_bitmap_mgr
						.get_clip_bitmap("r0_kr");
			}
		}
	}

	/**
	 * Reruns the constructor steps so that a change to the display flags or the language moves the
	 * center and swaps the bitmaps.
	 */
	public void refresh_display() {
		set_draw_pos();
		read_bitmap();
	}

	@Override
	public boolean CheckClick(float screenX, float screenY) {
		return false;
	}

	@Override
	public boolean update(float dt) {
		return false;
	}

	@Override
	public void draw(GameRenderer renderer) {
		float rotate_angle = ms_gameApp.GetAngleDegreeF();

		for (int count = 0; count < 12; count++) {
			// count 0 gives rotate_angle + 30, which matches the r30 slot. count 11 gives
			// rotate_angle + 360, the same direction as 0, which matches r0.
			float current_angle = rotate_angle + (count + 1) * 30;
			double current_rad = util.DegToRad(current_angle);

			// Using sin for x and -cos for y puts angle 0 at offset (0, -r) and 90 at (r, 0). With
			// rotate_angle 10 and count 2 the angle is 100, so x = 0.985 * 435 = 428.4 and y =
			// 0.174 * 435 = 75.5. The label is drawn at (968.4, 856.5) when ms_display_level is
			// true.
			float x = (float) (Math.sin(current_rad) * (m_align_angle ? m_align_radius
					: m_fix_radius));
			float y = (float) (-Math.cos(current_rad) * (m_align_angle ? m_align_radius
					: m_fix_radius));

			// Aligned labels are drawn unrotated. Otherwise each label turns by its own ring
			// angle.
			float real_angle = m_align_angle ? 0 : current_angle;

			drawBitmap(renderer, m_angle_numbers_bitmap[count], x
					+ m_draw_pos_x, y + m_draw_pos_y, 1, 1, real_angle);
		}
	}
}
