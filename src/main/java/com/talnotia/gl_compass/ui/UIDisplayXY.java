/*
 * Shows the two orientation readings from the main mode as labelled numbers. The X value gets a
 * word bitmap and a FloatNumberDrawer_n, and the Y value gets the same pair shifted right by
 * m_pos_offset_x. update pulls fresh readings on a fixed cadence, and draw paints the labels and
 * numbers. Both do nothing while CompassActi.ms_roll_pitch is off. refresh_display reloads the
 * locale-specific word bitmaps and resets the number fonts.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.FloatNumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

/* UIDisplayXY : Roll, Pitch value */
public class UIDisplayXY extends UIView {
    float m_word_pos_x, m_word_pos_y;
    BitmapMgrCore.ClipTexture m_x_bitmap, m_y_bitmap;
    FloatNumberDrawer_n m_floatNumber_x, m_floatNumber_y;
    float m_num_pos_x, m_num_pos_y;
    float m_pos_offset_x;
    static final float ms_dot_adj = -31.0f;
    float m_update_second = 0.0f;
    /**
     * Holds the seconds left until the next reading. Starting at 0 makes the first update with a
     * positive dt_sec read the sensors at once.
     */
    final static float ms_update_second = 0.08f;

    float m_scale = 0.56f;

    public UIDisplayXY() {
        set_pos();
        // set_pos must run before this, because both drawers take their positions from the fields
        // it fills. The number scale is 0.56 * 0.84 = 0.4704.
        m_floatNumber_x = new FloatNumberDrawer_n(m_num_pos_x, m_num_pos_y,(m_scale * 0.84f), ms_dot_adj, 1);
        m_floatNumber_y = new FloatNumberDrawer_n(m_num_pos_x + m_pos_offset_x, m_num_pos_y,(m_scale * 0.84f), ms_dot_adj, 1);
        read_word_bitmap();
    }

    private void set_pos() {
        m_word_pos_x = 110;
        m_word_pos_y = 1522 + GameApp.ms_adj_y * 1.1f;
        m_num_pos_x = 139;
        m_num_pos_y = 1522 + GameApp.ms_adj_y * 1.1f;
        m_pos_offset_x = 190;
    }

    private void read_word_bitmap()
    {
        String language = Locale.getDefault().getLanguage();

        // If the English flag is off and the language is none of the four listed, both bitmaps are
        // left as they were: null on construction, or the previous pair on refresh.
        if(CompassActi.ms_display_in_eng || language.equals("de"))
        {
            m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x");
            m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y");
        }
        else if(language.equals("ja"))
        {
            m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x_jp");
            m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y_jp");
        }
        else if(language.equals("ko"))
        {
            m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x_kr");
            m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y_kr");
        }
        else if(language.equals("zh"))
        {
            m_x_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_x_zh");
            m_y_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_y_zh");
        }
    }
    private void read_num_bitmap()
    {
        m_floatNumber_x.reset_font_bitmap();
        m_floatNumber_y.reset_font_bitmap();
    }
    public void refresh_display() {
        read_word_bitmap();
        read_num_bitmap();
    }
    private void update_roll_pitch() {
        // Roll goes to the left drawer and pitch to the one shifted 190 to the right, matching the
        // word labels drawn in the same columns.
        float roll = ms_gameApp.m_mainMode.get_final_orien_sensor_x();
        float pitch = ms_gameApp.m_mainMode.get_final_orien_sensor_y();

        m_floatNumber_x.set_number(roll);
        m_floatNumber_y.set_number(pitch);
    }

    public boolean update(float dt_sec) {
        if(!CompassActi.ms_roll_pitch)
            return false;

        m_update_second -= dt_sec;
        if(m_update_second <= 0)
        {
            // Adding the period instead of resetting to it keeps the cadence when frames
            // overshoot. With dt_sec 0.05, 0 becomes -0.05 and fires, leaving 0.03. The next frame
            // gives -0.02 and fires again, leaving 0.06.
            m_update_second += ms_update_second;
            update_roll_pitch();
        }
        return false;
    }
    public void draw(GameRenderer r) {
        if(!CompassActi.ms_roll_pitch)
            return;
        drawBitmapColor(r, m_x_bitmap , m_word_pos_x, m_word_pos_y, 0.84f, 0.84f, 0.0f,0xffd3d3d3);
        drawBitmapColor(r, m_y_bitmap , m_word_pos_x + m_pos_offset_x, m_word_pos_y, 0.84f, 0.84f, 0.0f,0xffd3d3d3);
        m_floatNumber_x.draw(r);
        m_floatNumber_y.draw(r);
    }

    public boolean CheckClick(float fScreenX, float fScreenY) {
        return false;
    }
}
