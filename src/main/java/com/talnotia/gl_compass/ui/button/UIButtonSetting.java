/*
 * Draws a language-specific settings icon at a fixed layout position and, on tap, plays the click
 * sound and opens the preference screen. The position depends on CompassActi.ms_display_level and
 * GameApp.ms_adj_y, and the icon depends on the display language, so refresh_display works both
 * out again after either one changes.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonSetting extends UIView {

	/**
	 * The box's centre x is 882 (540 + 344 - 2), so with m_size 170x260 m_pos.x is 797. With the
	 * level flag set, m_pos.y is 1379 - 130 + 65 + 0.41*ms_adj_y, since subtracting the negative
	 * factor adds it; without the flag, 1301 replaces 1379.
	 */
	private void set_draw_pos() {
		if (CompassActi.ms_display_level) {
			m_pos.Set(540.0f - m_size.x*0.5f + 344 - 2, 1379 - m_size.y*0.5f + m_size.y*0.25f -GameApp.ms_adj_y*-0.41000006f);
		} else {
			m_pos.Set(540.0f - m_size.x*0.5f + 344 - 2, 1301 - m_size.y*0.5f + m_size.y*0.25f -GameApp.ms_adj_y*-0.41000006f);
		}
	}

    BitmapMgrCore.ClipTexture m_setting_mark_bitmap;

    final float _SCALE = 0.775f;

    /**
     * m_size must be set before set_draw_pos, which reads it; read_bitmap may run first because it
     * only picks the texture.
     */
    public UIButtonSetting() {
        super();
        read_bitmap();
        m_size.Set(170, 260);
        set_draw_pos();
    }

    // Picks the icon matching the display language; English art is also used for German.
    private void read_bitmap() {
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon");
        } else if (lang.equals("ja")) {
            m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_jp");
        } else if (lang.equals("ko")) {
            m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_kr");
        } else if (lang.equals("zh")) {
            m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_zh");
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer gl) {

        // The icon centre is the box centre raised by a quarter of its height, which cancels the
        // quarter-height shift in set_draw_pos, so with the level flag the icon lands at x 882, y
        // 1379 + 0.41*ms_adj_y. Pressed, the same texture is drawn tinted 0xff00feff at the same
        // 0.682 scale; with no texture chosen for the language, nothing is drawn.
        if (!m_bPressed) {
            if (m_setting_mark_bitmap != null)
                drawBitmap(gl, m_setting_mark_bitmap,
                        m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y*0.25f, 0.682f, 0.682f, 0.0f);
        } else {
            if (m_setting_mark_bitmap != null)
                drawBitmapColor(gl, m_setting_mark_bitmap,
                        m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y*0.25f, 0.682f, 0.682f, 0.0f, 0xff00feff);

        }

    }

    @Override
    public void execute() {
        ms_gameApp.RequestClickSound();
        ms_gameApp.show_preference();
    }

}
