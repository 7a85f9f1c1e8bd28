/*
 * Draws the compass direction labels on a ring that turns with the heading: four cardinal labels
 * always, plus four intercardinal labels unless CompassActi.ms_four_direction is set. Setup runs
 * in a fixed order: ring centre, then per-language scale and radius, then textures, then the
 * slot-3 north label. That last step, read_magnetic_true_bitmap, overwrites slot 3 according to
 * MainMode.ms_toggle_magnetic_true. refresh_display repeats all four steps after settings change,
 * while refresh_magnetic_true_text reloads only that label. Each frame, draw reads the heading and
 * places the cardinals 90 degrees apart and the intercardinals 45 degrees from them, using the
 * same centre formula as UIDisplayRotateNumber.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UIDisplayRotateText extends UIView {
    final float RADIUS = 1.0f;
    final float FOUR_DIR_SCALE = 1.143f;
    final float EIGHT_DIR_SCALE = 1.004f;
    final float TWO_TEXT_SCALE = 0.978f;

    /**
     * Separate scales for the cardinal and intercardinal labels, both set by set_text_value.
     * m_two_text_scale is written only in eight-direction mode, the only mode that draws those
     * labels.
     */
    float m_one_text_scale;
    float m_two_text_scale;

    float m_draw_pos_x;
    float m_draw_pos_y;

    /**
     * Radius for upright mode, chosen per language and direction count. It has no initializer, so
     * it stays 0 if set_text_value matches no branch; m_fix_radius is the fixed alternative used
     * when labels rotate.
     */
    float m_align_radius;
    float m_fix_radius = 271.55f;

    /**
     * Cardinal slot i is drawn at heading + (i+1)*90: slot 0 holds the d_e texture, then d_s, then
     * d_w, and slot 3 holds the north label at heading + 360. The intercardinal array follows the
     * same order with the d_ne, d_se, d_sw and d_nw keys.
     */
    BitmapMgrCore.ClipTexture[] m_one_text_bitmap = new BitmapMgrCore.ClipTexture[] {       //4
            null, null, null, null
    };
    BitmapMgrCore.ClipTexture[] m_two_text_bitmap = new BitmapMgrCore.ClipTexture[] {       //4
            null, null, null, null
    };

    /**
     * True keeps labels unrotated and selects m_align_radius; false rotates each label by its ring
     * angle and selects m_fix_radius.
     */
    boolean m_align_angle = true;

    public UIDisplayRotateText() {

        set_draw_pos();
        set_text_value();

        read_text_bitmap();
        read_magnetic_true_bitmap();
    }

    /**
     * Same centre as the degree ring: x is fixed, and y depends on CompassActi.ms_display_level,
     * shifted by a multiple of GameApp.ms_adj_y.
     */
    private void set_draw_pos() {
        if(CompassActi.ms_display_level) {
            m_draw_pos_x = 540.0f;
            m_draw_pos_y = -GameApp.ms_adj_y * 0.26999998f + 827.0f;
        } else {
            m_draw_pos_x = 540.0f;
            m_draw_pos_y = -GameApp.ms_adj_y * 0.26999998f + 749.0f;
        }
    }

    /**
     * Scale and radius vary by language and by four- or eight-direction mode. German takes the
     * English values here even though read_text_bitmap gives it some textures of its own.
     * Eight-direction English and Chinese share identical values. For other languages with the
     * override off, nothing is written and earlier values stay.
     */
    private void set_text_value() {
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")) {
            if(CompassActi.ms_four_direction) {
                m_one_text_scale = 0.9396961f;
                m_align_radius = 267.5f;
            } else {
                m_one_text_scale = 0.69773054f;
                m_two_text_scale = 0.68238044f;
                m_align_radius = 273.07f;
            }
        } else {
            if(lang.equals("ja")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_scale = 1.0098097f;
                    m_align_radius = 265.5f;
                } else {
                    m_one_text_scale = 0.78238535f;
                    m_two_text_scale = 0.7651729f;
                    m_align_radius = 267.55f;
                }
            } else if(lang.equals("ko")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_scale = 0.96747595f;
                    m_align_radius = 269.5f;
                } else {
                    m_one_text_scale = 0.7943186f;
                    m_two_text_scale = 0.7768436f;
                    m_align_radius = 270.5f;
                }
            } else if(lang.equals("zh")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_scale = 0.8146961f;
                    m_align_radius = 272.57f;
                } else {
                    m_one_text_scale = 0.69773054f;
                    m_two_text_scale = 0.68238044f;
                    m_align_radius = 273.07f;
                }
            }
        }
    }

    /**
     * Unlike the other setup methods, this one tests German only when the English override is off,
     * so the override wins. Otherwise German gets _de textures for the e, ne and se keys but
     * reuses the plain s, w, sw and nw ones. In each language the cardinal set is identical in
     * both modes, and eight-direction mode adds the intercardinal set. Slot 3 written here is
     * replaced by read_magnetic_true_bitmap, which must run after this method or the toggle would
     * be lost.
     */
    private void read_text_bitmap() {
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng) {
            if(CompassActi.ms_four_direction) {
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
            if(lang.equals("de")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_de");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n");
                } else {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_de");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n");

                    m_two_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_ne_de");
                    m_two_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_se_de");
                    m_two_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_sw");
                    m_two_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("d_nw");
                }
            } else if(lang.equals("ja")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_jp");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_jp");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_jp");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_jp");
                } else {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_jp");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_jp");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_jp");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_jp");

                    m_two_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_ne_jp");
                    m_two_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_se_jp");
                    m_two_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_sw_jp");
                    m_two_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("d_nw_jp");
                }
            } else if(lang.equals("ko")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_kr");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_kr");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_kr");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_kr");
                } else {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_kr");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_kr");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_kr");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_kr");

                    m_two_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_ne_kr");
                    m_two_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_se_kr");
                    m_two_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_sw_kr");
                    m_two_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("d_nw_kr");
                }
            } else if(lang.equals("zh")) {
                if(CompassActi.ms_four_direction) {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_zh");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_zh");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_zh");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_zh");
                } else {
                    m_one_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_e_zh");
                    m_one_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_s_zh");
                    m_one_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_w_zh");
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_zh");

                    m_two_text_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("d_ne_zh");
                    m_two_text_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("d_se_zh");
                    m_two_text_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("d_sw_zh");
                    m_two_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("d_nw_zh");
                }
            }
        }
    }

    /**
     * Loads the r_red_n family when MainMode.ms_toggle_magnetic_true is set and the r_blue_t
     * family otherwise, using the same language suffixes and German grouping as set_text_value.
     * For an unmatched language, slot 3 is left as it was.
     */
    private void read_magnetic_true_bitmap() {
        if(MainMode.ms_toggle_magnetic_true) {
            String lang = Locale.getDefault().getLanguage();

            if(CompassActi.ms_display_in_eng || lang.equals("de")) {
                m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n");
            } else {
                if(lang.equals("ja")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_jp");
                } else if(lang.equals("ko")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_kr");
                } else if(lang.equals("zh")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_red_n_zh");
                }
            }
        } else {
            String lang = Locale.getDefault().getLanguage();

            if(CompassActi.ms_display_in_eng || lang.equals("de")) {
                m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_blue_t");
            } else {
                if(lang.equals("ja")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_blue_t_jp");
                } else if(lang.equals("ko")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_blue_t_kr");
                } else if(lang.equals("zh")) {
                    m_one_text_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r_blue_t_zh");
                }
            }
        }
    }

    /**
     * Same order as the constructor; reversing the last two calls would let read_text_bitmap put
     * r_red_n back into slot 3 regardless of the toggle.
     */
    public void refresh_display() {
        set_draw_pos();
        set_text_value();

        read_text_bitmap();
        read_magnetic_true_bitmap();
    }

    /**
     * Lighter refresh for the toggle alone: only cardinal slot 3 changes, and positions, scales
     * and the other textures are kept.
     */
    public void refresh_magnetic_true_text() {
        read_magnetic_true_bitmap();
    }

    @Override
    public void draw(GameRenderer renderer) {
        // The heading is read fresh each frame; both loops below offset from this one value.
        float magnetic_true_angle = ms_gameApp.m_mainMode.GetMagneticTrueAngle();

        for(int idx = 0; idx < 4; idx++) {
            // Example with heading 0: slot 0 is at 90 (positive x offset equal to the radius) and
            // slot 1 at 180 (positive y). Slot 2 is at 270 (negative x) and slot 3 at 360
            // (negative y).
            float angle = magnetic_true_angle + 90 * (idx + 1);

            double rad = util.DegToRad(angle);

            double sin = Math.sin(rad);
            // Negating the cosine puts angle 0 at a negative y offset and 90 at a positive x
            // offset, matching the degree ring so labels line up with its numbers.
            double cos = -Math.cos(rad);

            float draw_pos_x = (float)(sin * (m_align_angle ? m_align_radius : m_fix_radius));
            float draw_pos_y = (float)(cos * (m_align_angle ? m_align_radius : m_fix_radius));

            float result_draw_pos_x = draw_pos_x + m_draw_pos_x;
            float result_draw_pos_y = draw_pos_y + m_draw_pos_y;

            // In upright mode the rotation is 0; otherwise each cardinal turns by the angle that
            // placed it.
            float rotated_angle = m_align_angle ? 0.0f : angle;

            drawBitmap(renderer, m_one_text_bitmap[idx], result_draw_pos_x, result_draw_pos_y, m_one_text_scale, m_one_text_scale, rotated_angle, 1.0f);
        }

        // Intercardinals are drawn only in eight-direction mode; in four-direction mode their
        // textures may never have been loaded, and their scale may never have been set.
        if(!CompassActi.ms_four_direction) {
            for(int idx = 0; idx < 4; idx++) {
                // Example with heading 0: idx 0 is placed at 45, between the cardinal slots at 90
                // and 360, and idx 3 is placed at 315.
                float angle = 90 * (idx + 1);

                // intercardinal labels sit halfway between the cardinal ones
				double rad = util.DegToRad(magnetic_true_angle - 45.0f + angle);

	            double sin = Math.sin(rad);
	            double cos = -Math.cos(rad);
			
				// Uses the same radius choice as the cardinals, so both label sets sit on one
				// circle.
				float draw_pos_x = (float)(sin * (m_align_angle ? m_align_radius : m_fix_radius));
				float draw_pos_y = (float)(cos * (m_align_angle ? m_align_radius : m_fix_radius));

                float result_draw_pos_x = draw_pos_x + m_draw_pos_x;
                float result_draw_pos_y = draw_pos_y + m_draw_pos_y;

				float rotated_angle = m_align_angle ? 0.0f : angle + magnetic_true_angle;

                drawBitmap(renderer, m_two_text_bitmap[idx], result_draw_pos_x, result_draw_pos_y, m_two_text_scale, m_two_text_scale, rotated_angle, 1.0f); 
            }
        }
    }

    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }
}
