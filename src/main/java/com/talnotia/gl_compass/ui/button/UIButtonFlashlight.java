/*
 * A toggle button for the flashlight. The on/off state lives in the static
 * ms_flashlight_button_on, so every instance shares it. execute flips the state and calls
 * OnFlashOn or OnFlashOff to match, and draw picks the bitmap and tint from it. The constructor
 * sets the position and locale-specific bitmaps, and refresh_display sets them again.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonFlashlight extends UIView {
    BitmapMgrCore.ClipTexture m_button_bitmap;
    BitmapMgrCore.ClipTexture m_button_on_bitmap;
    final float _SCALE = 0.9f;
    public static boolean ms_flashlight_button_on = false;

    public UIButtonFlashlight() {
        read_bitmap();
        m_size.Set(170, 260);
        set_draw_pos();
    }

    private void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            // x = 540 - 85 - 2 = 453, which is 172 left of the calibration button's 625. y uses
            // the same two bases and ms_adj_y factor as that button, so the two sit in one row.
            m_pos.Set(540 - m_size.x * 0.5f - 2, 1379 - m_size.y * 0.5f + m_size.y * 0.25f + (-GameApp.ms_adj_y) * -0.41000006f);
        } else {
            m_pos.Set(540 - m_size.x * 0.5f - 2, 1301 - m_size.y * 0.5f + m_size.y * 0.25f + (-GameApp.ms_adj_y) * -0.41000006f);
        }
    }

    private void read_bitmap()
    {
        String language = Locale.getDefault().getLanguage();

        // If the English flag is off and the language is not listed, both bitmaps keep their
        // previous values. draw's null checks cover the case where none was ever loaded.
        if(CompassActi.ms_display_in_eng || language.equals("de"))
        {
            m_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button");
            m_button_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_on");
        }
        else if(language.equals("ja"))
        {
            m_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_jp");
            m_button_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_on_jp");
        }
        else if(language.equals("ko"))
        {
            m_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_kr");
            m_button_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_on_kr");
        }
        else if(language.equals("zh"))
        {
            m_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_zh");
            m_button_on_bitmap = ms_bitmap_mgr.get_clip_bitmap("flash_button_on_zh");
        }
    }
    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }
    public void draw(GameRenderer r) {
        // The on state draws its own bitmap tinted 0xffff9c00. The off state draws the normal
        // bitmap with tint 0xffffffff, at the same 0.792 scale and position.
        if(ms_flashlight_button_on)
        {
            if (m_button_on_bitmap != null)
                drawBitmapColor(r, m_button_on_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.792f, 0.792f, 0.0f,0xffff9c00);
        }
        else {
            if (m_button_bitmap != null)
                drawBitmapColor(r, m_button_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f, 0.792f, 0.792f, 0.0f,0xffffffff);
        }
    }
    public void execute() {
        // Each click flips the flag and sends GameApp the matching call, so the two stay in step
        // as long as no other code writes the flag.
        if(ms_flashlight_button_on)
        {
            ms_flashlight_button_on = false;
            ms_gameApp.OnFlashOff();
        }
        else
        {
            ms_flashlight_button_on = true;
            ms_gameApp.OnFlashOn();
        }
    }
}
