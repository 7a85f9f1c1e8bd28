/*
 * Draws the map button in the bottom row, 172 units left of the location-service button, and on
 * tap plays the click sound and asks the app to open the map. The icon follows the locale and
 * English-display flag. The row height follows the level-display flag, and refresh_display must be
 * called to pick up changes to either.
 */
package app.mimevan.kcompass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonMap extends UIView {

    BitmapMgrCore.ClipTexture m_map_icon_bitmap;
    final float _SCALE = 0.82f;

    public UIButtonMap(){
        read_bitmap();
        m_size.Set(180, 260);
        set_draw_pos();
    }

    /**
     * With size 180 x 260 the left edge is 540 - 90 - 172 - 2 = 276, so the icon centre is at x
     * 366. The centre y works out to 1379, or 1301 without the level display, plus 0.41 times
     * ms_adj_y.
     */
    private void set_draw_pos(){
        if (CompassActi.ms_display_level){
            m_pos.Set(540 - m_size.x * 0.5f - 172 - 2,
                    1379 - m_size.y * 0.5f + m_size.y*0.25f + - GameApp.ms_adj_y * -0.41000006f);
        } else {
            m_pos.Set(540 - m_size.x * 0.5f - 172 - 2,
                    1301 - m_size.y * 0.5f + m_size.y*0.25f + - GameApp.ms_adj_y * -0.41000006f);
        }
    }

    private void read_bitmap() {
        Locale locale = Locale.getDefault();
        String strLanguage = locale.getLanguage();
        if (CompassActi.ms_display_in_eng || strLanguage.equals("de")) {
            m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon");
        } else {
            if (strLanguage.equals("ja"))
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_jp");
            else if (strLanguage.equals("ko"))
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_kr");
            else if (strLanguage.equals("zh"))
                m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon_zh");
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer _gr) {
        // Unpressed, the icon is drawn in its own colours; pressed, it gets the tint the other
        // buttons use for presses.
        if (!m_bPressed)
            drawBitmap(_gr, m_map_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                    0.743248f, 0.743248f, 0);
        else
            drawBitmapColor(_gr, m_map_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                    0.743248f, 0.743248f, 0, 0xFFFF9696);
    }

    @Override
    public void execute() {
        ms_gameApp.RequestClickSound();
        ms_gameApp.RequestMap();
    }

}
