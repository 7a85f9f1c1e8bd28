/*
 * Draws the main compass dial: two gauge layers rotated by the main mode's magnetic or true angle
 * and a fixed direction marker above them. When the level is enabled, it also draws a cross line
 * and a bubble that eases toward a point taken from the orientation sensor. The constructor and
 * refresh_display both compute the layout first, then reset the bubble to the dial center, then
 * look up textures. update moves the bubble every frame, even while the level is hidden, and draw
 * only reads the current state.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIDisplayMainDivision extends UIView {

    BitmapMgrCore.ClipTexture m_rot_gage_1_bitmap = null;
    BitmapMgrCore.ClipTexture m_rot_gage_2_bitmap = null;

    BitmapMgrCore.ClipTexture m_level_cross_line_bitmap = null;
    BitmapMgrCore.ClipTexture m_level_circle_bitmap = null;
    BitmapMgrCore.ClipTexture m_direction_indicator_bitmap = null;

    float m_draw_pos_x;
    float m_draw_pos_y;

    /**
     * Current smoothed bubble position. It starts at the dial center and only UpdateLevel moves it
     * afterwards.
     */
    float m_level_circle_pos_x;
    float m_level_circle_pos_y;
    float m_level_circle_target_x;
    float m_level_circle_target_y;
    float m_level_circle_accel_x;
    float m_level_circle_accel_y;

    /**
     * Largest bubble offset from the dial center on each axis.
     */
    final float ABS_VALUE = 95;

    final float _SCALE = 1.0222f;

    public UIDisplayMainDivision() {

        set_draw_pos();
        set_level_draw_pos();

        read_bitmap();
    }

    /**
     * The dial sits at 827 when the level is shown and at 749 otherwise, then moves up by 0.27 of
     * ms_adj_y. For example, ms_adj_y 100 gives 827 - 27 = 800.
     */
    private void set_draw_pos() {
        if(CompassActi.ms_display_level) {
            m_draw_pos_x = 540;
            m_draw_pos_y = 827 + -GameApp.ms_adj_y*0.26999998f;
        }
        else {
            m_draw_pos_x = 540;
            m_draw_pos_y = 749 + -GameApp.ms_adj_y*0.26999998f;
        }

    }

    /**
     * Texture names carry a language suffix, and English mode and German share the unsuffixed set.
     * In non-English mode, a language other than German, Japanese, Korean or Chinese matches no
     * branch and keeps the previous textures.
     */
    private void read_bitmap() {
        String sSystem_lang = Locale.getDefault().getLanguage();
        if(CompassActi.ms_display_in_eng || sSystem_lang.equals("de")) {
            m_rot_gage_1_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_1");
            m_rot_gage_2_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_2");

            m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line");
            m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle");
            m_direction_indicator_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle");
        }
        else if(sSystem_lang.equals("ja")) {
            m_rot_gage_1_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_1_jp");
            m_rot_gage_2_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_2_jp");

            m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line_jp");
            m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle_jp");
            m_direction_indicator_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle_jp");
        }
        else if(sSystem_lang.equals("ko")) {
            m_rot_gage_1_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_1_kr");
            m_rot_gage_2_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_2_kr");

            m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line_kr");
            m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle_kr");
            m_direction_indicator_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle_kr");
        }
        else if(sSystem_lang.equals("zh")) {
            m_rot_gage_1_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_1_zh");
            m_rot_gage_2_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_2_zh");

            m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line_zh");
            m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle_zh");
            m_direction_indicator_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle_zh");
        }
    }

    private void set_level_draw_pos() {
        m_level_circle_pos_x = m_draw_pos_x;
        m_level_circle_pos_y = m_draw_pos_y;
    }

    public void refresh_display() {
        set_draw_pos();
        set_level_draw_pos();

        read_bitmap();
    }

    /**
     * Each sensor value is scaled by 1.7 and clamped to ±95, so any reading beyond about ±55.9
     * holds the bubble at the edge. The x offset is negated while y is not, so the bubble moves
     * against the sensor's x sign and with its y sign.
     */
    void UpdateLevel(float sec) {
        float fOffset_x = ms_gameApp.m_mainMode.get_final_orien_sensor_x()*1.7f;
        if(fOffset_x < -ABS_VALUE)
            fOffset_x = -ABS_VALUE;
        else if(fOffset_x > ABS_VALUE)
            fOffset_x = ABS_VALUE;

        m_level_circle_target_x = m_draw_pos_x + (-fOffset_x);
        // Both branches move the bubble toward the target by the remaining distance times 18·sec,
        // so the motion slows as it closes in. At sec 0.016, a 50-unit gap shrinks by 50 × 18 ×
        // 0.016 = 14.4. Equal positions fall to the else branch with a zero step.
        if(m_level_circle_pos_x > m_level_circle_target_x) {
            m_level_circle_accel_x = (m_level_circle_pos_x - m_level_circle_target_x)*18;
            m_level_circle_pos_x -= m_level_circle_accel_x*sec;
        }
        else {
            m_level_circle_accel_x = (m_level_circle_target_x - m_level_circle_pos_x)*18;
            m_level_circle_pos_x += m_level_circle_accel_x*sec;
        }

        float fOffset_y = ms_gameApp.m_mainMode.get_final_orien_sensor_y()*1.7f;
        if(fOffset_y < -ABS_VALUE)
            fOffset_y = -ABS_VALUE;
        else if(fOffset_y > ABS_VALUE)
            fOffset_y = ABS_VALUE;

        m_level_circle_target_y = m_draw_pos_y + (fOffset_y);
        if(m_level_circle_pos_y > m_level_circle_target_y) {
            m_level_circle_accel_y = (m_level_circle_pos_y - m_level_circle_target_y)*18;
            m_level_circle_pos_y -= m_level_circle_accel_y*sec;
        }
        else {
            m_level_circle_accel_y = (m_level_circle_target_y - m_level_circle_pos_y)*18;
            m_level_circle_pos_y += m_level_circle_accel_y*sec;
        }

    }

    @Override
    public boolean update(float sec) {

        // Runs whether or not the level is displayed, so the bubble keeps tracking the sensor
        // while hidden.
        UpdateLevel(sec);

        return false;
    }

    @Override
    public void draw(GameRenderer renderer) {

        // Both gauge layers rotate by the same angle, and the toggle only changes the tint of the
        // second layer.
        float fDegree = ms_gameApp.m_mainMode.GetMagneticTrueAngle();
        drawBitmap(renderer, m_rot_gage_1_bitmap, m_draw_pos_x, m_draw_pos_y, _SCALE, _SCALE, fDegree, 1.0f);
        if(MainMode.ms_toggle_magnetic_true) {
            drawBitmapColor(renderer, m_rot_gage_2_bitmap, m_draw_pos_x, m_draw_pos_y, _SCALE, _SCALE, fDegree, 0xffff2727);
        }
        else {
            drawBitmapColor(renderer, m_rot_gage_2_bitmap, m_draw_pos_x, m_draw_pos_y, _SCALE, _SCALE, fDegree,0xff1c76ff);
        }

        // The marker is not rotated and sits 396.5 above the dial center, scaled 0.85 wide and 0.9
        // tall.
        drawBitmap(renderer, m_direction_indicator_bitmap, m_draw_pos_x, m_draw_pos_y-406.5f+19.5f-10+0.5f, 0.85f, 0.9f,0, 0.92f);

        // The cross line stays at the dial center, while the bubble uses the smoothed position
        // from UpdateLevel.
        if(CompassActi.ms_display_level) {

            drawBitmapColor(renderer, m_level_cross_line_bitmap, m_draw_pos_x, m_draw_pos_y, 1, 1, 0, 0xffffffff);
            drawBitmap(renderer, m_level_circle_bitmap, m_level_circle_pos_x, m_level_circle_pos_y, 0.985f,0.985f,0);
        }
    }

    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }

}
