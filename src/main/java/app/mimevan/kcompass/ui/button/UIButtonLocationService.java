/*
 * Draws the location-service button in the bottom row; a tap plays the click sound and asks the
 * app to run the location service. The constructor and refresh_display pick a locale-specific icon
 * and recompute the position from CompassActi flags, so refresh_display must run after those flags
 * or GameApp.ms_adj_y change. The tint and the tap response both depend on the location-service
 * flag and the main mode's started flag.
 */
package app.mimevan.kcompass.ui.button;

import app.mimevan.kcompass.CompassActi;
import app.mimevan.kcompass.GameRenderer;
import app.mimevan.kcompass.bitmapmgr.BitmapMgrCore;
import app.mimevan.kcompass.frame.GameApp;
import app.mimevan.kcompass.ui.core.UIView;

import java.util.Locale;

public class UIButtonLocationService extends UIView {

    BitmapMgrCore.ClipTexture m_location_icon_bitmap;
    final float _SCALE = 0.59f;

    public UIButtonLocationService(){
        read_bitmap();
        m_size.Set(180, 260);
        set_draw_pos();
    }

    // The bottom row sits lower when the level display is shown
    private void set_draw_pos(){
        if (CompassActi.ms_display_level){
            m_pos.Set(540 - m_size.x * 0.5f - 0 - 2,
                    1379 - m_size.y * 0.5f + m_size.y*0.25f + -GameApp.ms_adj_y * -0.41000006f);
        } else {
            m_pos.Set(540 - m_size.x * 0.5f - 0 - 2,
                    1301 - m_size.y * 0.5f + m_size.y*0.25f + -GameApp.ms_adj_y * -0.41000006f);
        }
    }

    // German uses the English artwork
    private void read_bitmap() {
        Locale locale = Locale.getDefault();
        String strLanguage = locale.getLanguage();
        if (CompassActi.ms_display_in_eng || strLanguage.equals("de")) {
            m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon");
        } else {
            if (strLanguage.equals("ja"))
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_jp");
            else if (strLanguage.equals("ko"))
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_kr");
            else if (strLanguage.equals("zh"))
                m_location_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("location_icon_zh");
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }


    @Override
    public void draw(GameRenderer _gr) {
        // The same dimmed tint is drawn whether the service is off or not yet started. The centre
        // is m_pos plus half the width and a quarter of the height, so the icon sits at y 1379 (or
        // 1301) plus the ms_adj_y term.
        if (CompassActi.ms_location_service) {
            if (!ms_gameApp.m_mainMode.m_location_service_started)
                drawBitmapColor(_gr, m_location_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                        0.534776f, 0.534776f, 0, 0xFF4E4E4E);
            else if (!m_bPressed)
                drawBitmapColor(_gr, m_location_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                        0.534776f, 0.534776f, 0, 0xFF00FF01);
            else
                drawBitmapColor(_gr, m_location_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                        0.534776f, 0.534776f, 0, 0xFFFF9696);
        } else
            drawBitmapColor(_gr, m_location_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                    0.534776f, 0.534776f, 0, 0xFF4E4E4E);
    }

    @Override
    public void execute() {
        // These guards match the cases draw shows dimmed, so a dimmed button ignores taps.
        if (!CompassActi.ms_location_service) return;
        if (!ms_gameApp.m_mainMode.m_location_service_started) return;
        ms_gameApp.RequestClickSound();
        ms_gameApp.RequestLocationService();
    }

}
