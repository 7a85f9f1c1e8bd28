/*
 * A calibration-status button whose icon follows the color value returned by get_calibration_icon.
 * One of three bitmaps is drawn for the red, yellow and green values, and a pressed button draws
 * the same choice with a tint. While the value is red, update runs a blink state machine, and draw
 * merges its alpha into the red icon's color. Position depends on CompassActi.ms_display_level and
 * GameApp.ms_adj_y. refresh_display recomputes the position and reloads the locale-specific
 * bitmaps. A click hands off to click_calibration_button.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonCalibration extends UIView {
    BitmapMgrCore.ClipTexture m_cali_bitmap;
    BitmapMgrCore.ClipTexture m_cali2_bitmap;
    BitmapMgrCore.ClipTexture m_cali3_bitmap;

    // blink state of the red icon
    public int m_blink_cmd = 0;
    public float m_blink_alpha_factor = 1.0f;
    /**
     * Stores the alpha byte already shifted into bits 24 to 31, ready to OR with an RGB value. The
     * starting value 0xff000000 is fully opaque.
     */
    public int m_blink_alpha = 0xff000000;
    public float m_blink_elapsed = 0.0f;

    /**
     * These are compile-time constants, which lets draw use them as case labels. A value matching
     * none of them draws nothing at all.
     */
    final int RED_ICON = 0xffff0000;
    final int YELLOW_ICON = 0xffffff00;
    final int GREEN_ICON = 0xff00ff01;

    public UIButtonCalibration() {
        read_bitmap();
        m_size.Set(170, 260);
        set_draw_pos();
    }

    private void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            // x = 540 - 85 + 172 - 2 = 625, and y = 1379 - 130 + 65 = 1314 plus 0.41 * ms_adj_y,
            // because the two negations cancel. Without the level display the base is 1301, which
            // gives 1236.
            m_pos.Set(540 - m_size.x * 0.5f + 172 - 2, 1379 - m_size.y * 0.5f + m_size.y * 0.25f + (-GameApp.ms_adj_y) * -0.41000006f);
        } else {
            m_pos.Set(540 - m_size.x * 0.5f + 172 - 2, 1301 - m_size.y * 0.5f + m_size.y * 0.25f + (-GameApp.ms_adj_y) * -0.41000006f);
        }
    }

    private void read_bitmap()
    {
        String language = Locale.getDefault().getLanguage();

        // If the English flag is off and the language is not listed, all three bitmaps keep their
        // earlier values, or stay null on first construction.
        if(CompassActi.ms_display_in_eng || language.equals("de"))
        {
            m_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark1");
            m_cali2_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark2");
            m_cali3_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark3");
        }
        else if(language.equals("ja"))
        {
            m_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark1_jp");
            m_cali2_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark2_jp");
            m_cali3_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark3_jp");
        }
        else if(language.equals("ko"))
        {
            m_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark1_kr");
            m_cali2_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark2_kr");
            m_cali3_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark3_kr");
        }
        else if(language.equals("zh"))
        {
            m_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark1_zh");
            m_cali2_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark2_zh");
            m_cali3_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark3_zh");
        }
    }
    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }
    public boolean update(float dt_sec)
    {
        // When the value is not red, the blink state freezes where it is. It resumes from that
        // point the next time the value turns red.
        if(ms_gameApp.get_calibration_icon() == RED_ICON)
        {
            // Case 0 is a single initial 2-second wait. After it the cycle is fade out, hold 0.25
            // s, fade in and hold 0.5 s. Case 4 returns to case 1, never to 0.
            switch(m_blink_cmd)
            {
                case 0:
                    m_blink_elapsed += dt_sec;
                    if(m_blink_elapsed >= 2.0f)
                    {
                        m_blink_elapsed = 0;
                        m_blink_cmd = 1;
                    }
                    break;
                case 1:
                    // Fading out at 4.8 per second takes about 0.21 s to go from 1 to 0. Clamping
                    // at 0 keeps the shifted alpha byte from going negative.
                    m_blink_alpha_factor -= dt_sec * 4.0f * 1.2f;
                    if(m_blink_alpha_factor <= 0.0f)
                    {
                        m_blink_alpha_factor = 0.0f;
                        m_blink_alpha = ((int)(m_blink_alpha_factor * 255.0f)) << 24;
                        m_blink_cmd = 2;
                    }
                    else
                    {
                        m_blink_alpha = ((int)(m_blink_alpha_factor * 255.0f)) << 24;
                    }
                    break;
                case 2:
                    m_blink_elapsed += dt_sec;
                    if(m_blink_elapsed >= 0.25f)
                    {
                        m_blink_elapsed = 0;
                        m_blink_cmd = 3;
                    }
                    break;
                case 3:
                    // Fading in at 3.42 per second takes about 0.29 s to go from 0 to 1. Clamping
                    // at 1 keeps the byte at 255, so the shifted value stays 0xff000000.
                    m_blink_alpha_factor += dt_sec * 2.85f * 1.2f;
                    if(m_blink_alpha_factor >= 1.0f)
                    {
                        m_blink_alpha_factor = 1.0f;
                        m_blink_alpha = ((int)(m_blink_alpha_factor * 255.f)) << 24;
                        m_blink_cmd = 4;
                    }
                    else
                        m_blink_alpha = ((int)(m_blink_alpha_factor * 255.f)) << 24;
                    break;
                case 4:
                    m_blink_elapsed += dt_sec;
                    if(m_blink_elapsed >= 0.5f)
                    {
                        m_blink_elapsed = 0;
                        m_blink_cmd = 1;
                    }
            }
        }

        return false;
    }
    public void draw(GameRenderer r) {
        if(!m_bPressed)
        {
            // Every icon is centered horizontally in the 170-wide area and drawn 65 units, a
            // quarter of the 260 height, below m_pos.y.
            switch(ms_gameApp.get_calibration_icon())
            {
                case RED_ICON:
                    // The red icon ORs white RGB with the blink alpha, so only its transparency
                    // changes. Its x and y scales differ.
                    drawBitmapColor(r, m_cali3_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.98960394f, 0.8976f, 0.0f,0xffffff | m_blink_alpha);
                    break;
                case YELLOW_ICON:
                    drawBitmap(r, m_cali2_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.8712f, 0.8712f, 0.0f);
                    break;
                case GREEN_ICON:
                    drawBitmap(r, m_cali_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.8624f, 0.8624f, 0.0f);
                    break;
            }
        }
        else
        {
            // The pressed state tints all three icons 0xffff9696 and ignores the blink alpha, so a
            // pressed red icon does not blink.
            switch(ms_gameApp.get_calibration_icon())
            {
                case RED_ICON:
                    drawBitmapColor(r, m_cali3_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.91476f, 0.88f, 0.0f, 0xffff9696);
                    break;
                case YELLOW_ICON:
                    drawBitmapColor(r, m_cali2_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.8712f, 0.8712f, 0.0f, 0xffff9696);
                    break;
                case GREEN_ICON:
                    drawBitmapColor(r, m_cali_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.8712f,0.8712f, 0.0f,0xffff9696);
                    break;
            }
        }
    }
    public void execute() {
        ms_gameApp.click_calibration_button();
    }
}
