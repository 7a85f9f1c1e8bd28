/*
 * A map button at a fixed position that plays a click and asks GameApp to open the map on every
 * tap, with no state checks. Its height follows CompassActi.ms_display_level and its icon follows
 * the language. refresh_display recomputes both.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonMap extends UIView {

    BitmapMgrCore.ClipTexture m_map_icon_bitmap;
    final float _SCALE = 0.82f;

    public UIButtonMap() {
        read_bitmap();
        m_size.Set(170.0f, 260.0f);

        set_draw_pos();
    }

    private void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            // x = 540-85-344-2 = 109, and y = 1314 with the level display on or 1236 with it off,
            // plus 0.41*GameApp.ms_adj_y. The icon centre lands 85 to the right of and 65 below
            // that point.
            m_pos.Set(540.0f-m_size.x*0.5f-344.0f-2.0f, 1379.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }
        else {
            m_pos.Set(540.0f-m_size.x*0.5f-344.0f-2.0f, 1301.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }
    }

    private void read_bitmap() {
        String language = Locale.getDefault().getLanguage();

        // As in the other buttons, only the English flag, a German locale, or ja, ko or zh assigns
        // an icon.
        if (CompassActi.ms_display_in_eng || language.equals("de")) {
            m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon");
        }
        else {
            if (language.equals("ja")) {
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_jp");
            }
            else if (language.equals("ko") ) {
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_kr");
            }
            else if (language.equals("zh")) {
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_zh");

            }

        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer renderer) {
        // When unpressed, the icon is drawn untinted through drawBitmap. When pressed, it goes
        // through drawBitmapColor with the press colour. Both use scale 0.743248.
        if (m_bPressed == false) {
            drawBitmap(renderer, m_map_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.743248f, 0.743248f, 0.0f);


        }
        else {
            drawBitmapColor(renderer, m_map_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.743248f, 0.743248f, 0.0f, 0xFF00FEFF);

        }
    }

    @Override
    public void execute() {
        ms_gameApp.RequestClickSound();
        ms_gameApp.RequestMap();
    }
}
