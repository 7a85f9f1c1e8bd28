/*
 * Draws twelve degree-label bitmaps on a ring that turns with the compass heading. The constructor
 * and refresh_display both compute the ring centre and then load the label textures for the
 * current language. Each frame, draw reads the heading from ms_gameApp.m_mainMode and places the
 * labels 30 degrees apart around that centre. Clicks and updates are ignored, so the only state is
 * the centre and the loaded textures, and a change of display level or language shows only after
 * refresh_display runs.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UIDisplayRotateNumber extends UIView {
    float m_draw_pos_x;
    float m_draw_pos_y;

    /**
     * Ring radius used while m_align_angle is true; m_fix_radius is used instead when the labels
     * rotate with the ring.
     */
    float m_align_radius = 442.0f;
    float m_fix_radius = 432.0f ;

    /**
     * Slot i holds the label for (i+1)*30 degrees, so slot 0 is r30 and slot 11 is r0; draw relies
     * on this order to pair each texture with its angle.
     */
    BitmapMgrCore.ClipTexture[] m_angle_numbers_bitmap = new BitmapMgrCore.ClipTexture[] {        //12
            null, null, null, null, null, null, null, null, null, null, null, null
    };

    /**
     * True keeps every label unrotated and selects m_align_radius; false turns each label by its
     * ring angle and selects m_fix_radius.
     */
    boolean m_align_angle = true;

    public UIDisplayRotateNumber() {
        set_draw_pos();

        read_bitmap();
    }

    /**
     * The centre x is the same in both branches; only the y constant depends on
     * CompassActi.ms_display_level, and both subtract the same multiple of GameApp.ms_adj_y.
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

    private void read_bitmap() {
        // The English override and a German locale share the unsuffixed textures, while ja, ko and
        // zh load suffixed sets. Any other language with the override off writes nothing, so the
        // slots keep their earlier textures, or null on the first call.
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")) {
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
            if(lang.equals("ja")) {
                m_angle_numbers_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("r30_jp");
                m_angle_numbers_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("r60_jp");
                m_angle_numbers_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("r90_jp");
                m_angle_numbers_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r120_jp");
                m_angle_numbers_bitmap[4] = ms_bitmap_mgr.get_clip_bitmap("r150_jp");
                m_angle_numbers_bitmap[5] = ms_bitmap_mgr.get_clip_bitmap("r180_jp");
                m_angle_numbers_bitmap[6] = ms_bitmap_mgr.get_clip_bitmap("r210_jp");
                m_angle_numbers_bitmap[7] = ms_bitmap_mgr.get_clip_bitmap("r240_jp");
                m_angle_numbers_bitmap[8] = ms_bitmap_mgr.get_clip_bitmap("r270_jp");
                m_angle_numbers_bitmap[9] = ms_bitmap_mgr.get_clip_bitmap("r300_jp");
                m_angle_numbers_bitmap[10] = ms_bitmap_mgr.get_clip_bitmap("r330_jp");
                m_angle_numbers_bitmap[11] = ms_bitmap_mgr.get_clip_bitmap("r0_jp");
            } else if(lang.equals("ko")) {
                m_angle_numbers_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("r30_kr");
                m_angle_numbers_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("r60_kr");
                m_angle_numbers_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("r90_kr");
                m_angle_numbers_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r120_kr");
                m_angle_numbers_bitmap[4] = ms_bitmap_mgr.get_clip_bitmap("r150_kr");
                m_angle_numbers_bitmap[5] = ms_bitmap_mgr.get_clip_bitmap("r180_kr");
                m_angle_numbers_bitmap[6] = ms_bitmap_mgr.get_clip_bitmap("r210_kr");
                m_angle_numbers_bitmap[7] = ms_bitmap_mgr.get_clip_bitmap("r240_kr");
                m_angle_numbers_bitmap[8] = ms_bitmap_mgr.get_clip_bitmap("r270_kr");
                m_angle_numbers_bitmap[9] = ms_bitmap_mgr.get_clip_bitmap("r300_kr");
                m_angle_numbers_bitmap[10] = ms_bitmap_mgr.get_clip_bitmap("r330_kr");
                m_angle_numbers_bitmap[11] = ms_bitmap_mgr.get_clip_bitmap("r0_kr");
            } else if(lang.equals("zh")) {
                m_angle_numbers_bitmap[0] = ms_bitmap_mgr.get_clip_bitmap("r30_zh");
                m_angle_numbers_bitmap[1] = ms_bitmap_mgr.get_clip_bitmap("r60_zh");
                m_angle_numbers_bitmap[2] = ms_bitmap_mgr.get_clip_bitmap("r90_zh");
                m_angle_numbers_bitmap[3] = ms_bitmap_mgr.get_clip_bitmap("r120_zh");
                m_angle_numbers_bitmap[4] = ms_bitmap_mgr.get_clip_bitmap("r150_zh");
                m_angle_numbers_bitmap[5] = ms_bitmap_mgr.get_clip_bitmap("r180_zh");
                m_angle_numbers_bitmap[6] = ms_bitmap_mgr.get_clip_bitmap("r210_zh");
                m_angle_numbers_bitmap[7] = ms_bitmap_mgr.get_clip_bitmap("r240_zh");
                m_angle_numbers_bitmap[8] = ms_bitmap_mgr.get_clip_bitmap("r270_zh");
                m_angle_numbers_bitmap[9] = ms_bitmap_mgr.get_clip_bitmap("r300_zh");
                m_angle_numbers_bitmap[10] = ms_bitmap_mgr.get_clip_bitmap("r330_zh");
                m_angle_numbers_bitmap[11] = ms_bitmap_mgr.get_clip_bitmap("r0_zh");
            }
        }
    }

    /**
     * Repeats the constructor's two steps in the same order, so a changed display level, English
     * override or locale takes effect without building a new view.
     */
    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer renderer) {
        // The heading is read fresh every frame and nothing is cached, so the ring follows each
        // change at once.
        float magnetic_true_angle = ms_gameApp.m_mainMode.GetMagneticTrueAngle();

        for(int idx = 0; idx < 12; idx++) {
            // Example with heading 0: slot 2 gets angle 90, sin 1 and negated cos 0, so it lands
            // at centre x + radius. Slot 11 gets 360, sin 0 and negated cos -1, so it lands at
            // centre y - radius.
            float angle = magnetic_true_angle + 30 * (idx + 1);

            double rad = util.DegToRad(angle);

            double sin = Math.sin(rad);
            // Negating the cosine puts angle 0 at a negative y offset from the centre and angle 90
            // at a positive x offset.
            double cos = -Math.cos(rad);

            float draw_pos_x = (float)(sin * (m_align_angle ? m_align_radius : m_fix_radius));
            float draw_pos_y = (float)(cos * (m_align_angle ? m_align_radius : m_fix_radius));

            float result_draw_pos_x = draw_pos_x + m_draw_pos_x;
            float result_draw_pos_y = draw_pos_y + m_draw_pos_y;

            // In upright mode the rotation is 0; otherwise each label turns by the same angle that
            // placed it.
            float rotated_angle = m_align_angle ? 0.0f : angle;

            drawBitmap(renderer, m_angle_numbers_bitmap[idx], result_draw_pos_x, result_draw_pos_y, 1.0f, 1.0f, rotated_angle);
        }
    }

    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }

    @Override
    public boolean update(float delta_time) {
        return false;
    }
}
