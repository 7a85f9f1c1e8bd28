/*
 * A location button whose look and tap action follow the location permission and service state
 * held in CompassActi and MainMode. The constructor loads a language-specific icon and then places
 * the view, and refresh_display repeats both steps after display settings change. draw and execute
 * test permission, the service flag and listener state in the same order, so a tap acts only where
 * the icon shows its normal or pressed colour.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonLocationService extends UIView {

    BitmapMgrCore.ClipTexture m_location_icon_bitmap;
    final float _SCALE = 0.59f;

    public UIButtonLocationService() {
        // The icon is loaded first, and m_size must be set before set_draw_pos because the
        // position is derived from it.
        read_bitmap();
        m_size.Set(170.0f, 260.0f);

        set_draw_pos();
    }

    private void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            m_pos.Set(540.0f-m_size.x*0.5f-344.0f-2.0f, 1379.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }
        else {
            m_pos.Set(540.0f-m_size.x*0.5f-344.0f-2.0f, 1301.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }

        // With the 170x260 size, x is 540-85-172-2 = 281, and y is 1379-130+65 = 1314 (1236 from
        // the 1301 base) plus 0.41 times GameApp.ms_adj_y, since the two negations cancel.
        if (CompassActi.ms_display_level) {
            m_pos.Set(540.0f-m_size.x*0.5f-172.0f-2.0f, 1379.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }
        else {
            m_pos.Set(540.0f-m_size.x*0.5f-172.0f-2.0f, 1301.0f-m_size.y*0.5f+m_size.y*0.25f+(-GameApp.ms_adj_y*-0.41000006f));
        }
    }

    private void read_bitmap() {
        String language = Locale.getDefault().getLanguage();

        // The English-display flag or a German locale uses the base asset, and ja, ko and zh use
        // suffixed variants; any other language leaves the field as it was.
        if (CompassActi.ms_display_in_eng || language.equals("de")) {
            m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon");
        }
        else {
            if (language.equals("ja")) {
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_jp");
            }
            else if (language.equals("ko") ) {
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_kr");
            }
            else if (language.equals("zh")) {
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_zh");

            }

        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer renderer) {
        // The icon centre sits half the width right and a quarter of the height down, e.g. (366,
        // 1379 + 0.41*ms_adj_y) with the level display on. Without permission, only the press
        // state picks the colour.
        if (CompassActi.ms_google_location_permission_granted == false) {
            if (m_bPressed == false) {
                drawBitmapColor(renderer, m_location_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.534776f, 0.534776f, 0.0f, 0xFFFFFFFF);


            }
            else {
                drawBitmapColor(renderer, m_location_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.534776f, 0.534776f, 0.0f, 0xFF00FEFF);

            }
            return;
        }

        // Once permission is granted, nothing is drawn while ms_location_service is off, and an
        // inactive listener shows one fixed colour whatever the press state.
        if (CompassActi.ms_location_service) {
            if (ms_gameApp.m_mainMode.m_location_listener_activate) {
                if (m_bPressed == false) {
                    drawBitmapColor(renderer, m_location_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.534776f, 0.534776f, 0.0f, 0xFF00FF01);

                }
                else {
                    drawBitmapColor(renderer, m_location_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.534776f, 0.534776f, 0.0f, 0xFF00FEFF);

                }
            }
            else {
                drawBitmapColor(renderer, m_location_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.534776f, 0.534776f, 0.0f, 0xFF4E4E4E);

            }
        }
    }

    @Override
    public void execute() {
        // These are the same checks as draw: without permission a tap asks for it, and location
        // service is requested only when the service flag is on and the listener is active.
        if (CompassActi.ms_google_location_permission_granted == false) {
            ms_gameApp.RequestGoogleLocationPermissionDialog();
            return;
        }
        if (CompassActi.ms_location_service) {
            if (ms_gameApp.m_mainMode.m_location_listener_activate) {
                ms_gameApp.RequestClickSound();
                ms_gameApp.RequestLocationService();
            }
        }
    }
}
