/*
 * Draws compass-direction labels on a ring that turns by the angle from
 * ms_gameApp.GetAngleDegreeF(). There are four labels 90 degrees apart, plus four more between
 * them unless CompassActi.ms_four_direction is set. Setup picks the ring center from
 * ms_display_level, then the per-language label scales and radius, then the label bitmaps, with
 * the English flag taking precedence over the locale. The scales depend on both the language and
 * the direction mode, so refresh_display repeats all three steps whenever either may have changed.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UIRotateText extends UIView {
	/**
	 * Slot i of the first array is the label at (i + 1) * 90 degrees: 0 is east, 1 south, 2 west,
	 * and 3 the north bitmap at 360. Slot i of the second array sits at (i + 1) * 90 - 45:
	 * northeast, southeast, southwest, northwest.
	 */
	BitmapMgrCore.ClipTexture[] m_one_text_bitmap = { null, null, null, null };
	BitmapMgrCore.ClipTexture[] m_two_text_bitmap = { null, null, null, null };

	boolean m_align_angle = true;
	float m_one_text_scale;
	float m_two_text_scale;
	float m_align_radius;
	/**
	 * Radius used only when m_align_angle is false. m_align_radius is set per language instead.
	 */
	float m_fix_radius = 271.55f;
	float m_draw_pos_x;
	float m_draw_pos_y;

	/**
	 * Four-direction mode enlarges the cardinal labels by SCALE; for English, 0.71277 * 1.073 =
	 * 0.7648. RADIUS is 1, so the radii stay at their listed values.
	 */
	final float SCALE = 1.073f;
	final float RADIUS = 1.000f;

	public UIRotateText() {
		set_draw_pos();
		set_text_value();
		read_text_bitmap();
	}

	private void set_draw_pos() {
		if (CompassActi.ms_display_level == true) {
			m_draw_pos_x = 540;
			m_draw_pos_y = 781;
		} else {
			m_draw_pos_x = 540;
			m_draw_pos_y = 703;
		}
	}

	private void set_text_value() {
		if (CompassActi.ms_display_in_eng) {
			// m_two_text_scale is assigned only in the eight-direction branches, which is the only
			// mode in which draw uses it.
			if (CompassActi.ms_four_direction) {
				m_one_text_scale = SCALE * 0.71277f;
				m_align_radius = RADIUS * 272.57f;
			} else {
				m_one_text_scale = 0.71277f;
				m_two_text_scale = 0.63013f;
				m_align_radius = RADIUS * 272.57f;
			}
		} else {
			// Languages other than ja and ko assign nothing here, leaving the earlier scales and
			// radius in place.
			String language = Locale.getDefault().getLanguage();
			if (language.equals("ja")) {
				if (CompassActi.ms_four_direction) {
					m_one_text_scale = SCALE * 0.795984f;
					m_align_radius = RADIUS * 267.55f;
				} else {
					m_one_text_scale = 0.795984f;
					m_two_text_scale = 0.70369595f;
					m_align_radius = RADIUS * 267.55f;
				}
			} else if (language.equals("ko")) {
				if (CompassActi.ms_four_direction) {
					m_one_text_scale = SCALE * 0.81144f;
					m_align_radius = RADIUS * 270f;
				} else {
					m_one_text_scale = 0.8114400f;
					m_two_text_scale = 0.71735996f;
					m_align_radius = RADIUS * 270f;
				}
			}
		}

		
	}

	/**
	 * Both modes load the same four cardinal bitmaps; only eight-direction mode also fills
	 * m_two_text_bitmap.
	 */
	private void read_text_bitmap() {
		if (CompassActi.ms_display_in_eng) {
			if (CompassActi.ms_four_direction) {
				m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e");
				m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s");
				m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w");
				m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n");
			} else {
				m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e");
				m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s");
				m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w");
				m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n");

				m_two_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_ne");
				m_two_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_se");
				m_two_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_sw");
				m_two_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("d_nw");
			}
		} else {
			String language = Locale.getDefault().getLanguage();
			if (language.equals("ja")) {
				if (CompassActi.ms_four_direction) {
					m_one_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_e_jp");
					m_one_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_s_jp");
					m_one_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_w_jp");
					m_one_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("r_red_n_jp");
				} else {
					m_one_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_e_jp");
					m_one_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_s_jp");
					m_one_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_w_jp");
					m_one_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("r_red_n_jp");

					m_two_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_ne_jp");
					m_two_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_se_jp");
					m_two_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_sw_jp");
					m_two_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("d_nw_jp");
				}
			} else if (language.equals("ko")) {
				if (CompassActi.ms_four_direction) {
					m_one_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_e_kr");
					m_one_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_s_kr");
					m_one_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_w_kr");
					m_one_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("r_red_n_kr");
				} else {
					m_one_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_e_kr");
					m_one_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_s_kr");
					m_one_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_w_kr");
					m_one_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("r_red_n_kr");

					m_two_text_bitmap[0] = ms_bitmap_mgr
							.get_clip_bitmap("d_ne_kr");
					m_two_text_bitmap[1] = ms_bitmap_mgr
							.get_clip_bitmap("d_se_kr");
					m_two_text_bitmap[2] = ms_bitmap_mgr
							.get_clip_bitmap("d_sw_kr");
					m_two_text_bitmap[3] = ms_bitmap_mgr
							.get_clip_bitmap("d_nw_kr");
				}
			}
		}

		
	}

	/**
	 * Reruns every constructor step so that the center, the sizes and the bitmaps all follow a new
	 * language or direction mode together.
	 */
	public void refresh_display() {
		set_draw_pos();
		set_text_value();
		read_text_bitmap();
	}

	@Override
	public boolean CheckClick(float screenX, float screenY) {
		return false;
	}

	@Override
	public void draw(GameRenderer renderer) {
		float rotate_angle = ms_gameApp.GetAngleDegreeF();

		for (int count = 0; count < 4; count++) {
			// count 0 gives rotate_angle + 90, the east slot. With rotate_angle 0 and radius
			// 272.57, it lands at (812.57, 781) when ms_display_level is true.
			float current_angle = rotate_angle + (count + 1) * 90;
			double current_rad = util.DegToRad(current_angle);

			float x = (float) (Math.sin(current_rad) * (m_align_angle ? m_align_radius
					: m_fix_radius));
			float y = (float) (-Math.cos(current_rad) * (m_align_angle ? m_align_radius
					: m_fix_radius));

			// With m_align_angle true, labels stay upright while their positions move around the
			// ring.
			float real_angle = m_align_angle ? 0 : current_angle;

			drawBitmap(renderer, m_one_text_bitmap[count], x+m_draw_pos_x, y+m_draw_pos_y,
					m_one_text_scale, m_one_text_scale, real_angle, 1);
		}

		if (CompassActi.ms_four_direction == false) {
			// intercardinal labels sit halfway between the cardinal ones
			for (int count = 0; count < 4; count++) {
				// rotate_angle is left out here and added when converting to radians. count 0
				// gives rotate_angle + 45, the northeast slot.
				float current_angle = (count + 1) * 90;
				double current_rad = util
						.DegToRad(rotate_angle - 45 + current_angle);

				float x = (float) (Math.sin(current_rad) * (m_align_angle ? m_align_radius
						: m_fix_radius));
				float y = (float) (-Math.cos(current_rad) * (m_align_angle ? m_align_radius
						: m_fix_radius));

				// Unlike the position, this rotation has no -45 term, so it adds rotate_angle
				// straight to the step angle.
				float real_angle = m_align_angle ? 0 : current_angle
						+ rotate_angle;

				drawBitmap(renderer, m_two_text_bitmap[count], x + m_draw_pos_x, y
						+ m_draw_pos_y, m_two_text_scale, m_two_text_scale,
						real_angle, 1);
			}
		}

	}

}
