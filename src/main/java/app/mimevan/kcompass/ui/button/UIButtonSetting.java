/*
 * Draws the settings button at the right end of the bottom row and opens the preference screen on
 * tap, after the click sound. Icon choice and position are set in the constructor and redone by
 * refresh_display, following the same locale and level-display rules as the other bottom-row
 * buttons.
 */
package app.mimevan.kcompass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonSetting extends UIView {

    BitmapMgrCore.ClipTexture m_setting_mark_bitmap;
    final float _SCALE = 1.34f;

    public UIButtonSetting(){
        read_bitmap();
        m_size.Set(140, 260);
        set_draw_pos();
    }

    /**
     * With width 140 the left edge is 540 - 70 + 344 - 2 = 812, putting the icon centre at x 882,
     * 344 units right of the location button. The centre y is 1379, or 1301 without the level
     * display, plus 0.41 times ms_adj_y.
     */
    private void set_draw_pos(){
        if (CompassActi.ms_display_level){
            m_pos.Set(540 - m_size.x * 0.5f + 344 - 2,
                    1379 - m_size.y * 0.5f + m_size.y*0.25f + -GameApp.ms_adj_y * -0.41000006f);
        } else {
            m_pos.Set(540 - m_size.x * 0.5f + 344 - 2,
                    1301 - m_size.y * 0.5f + m_size.y*0.25f + -GameApp.ms_adj_y * -0.41000006f);
        }
    }

    private void read_bitmap() {
        Locale locale = Locale.getDefault();
        String strLanguage = locale.getLanguage();
        if (CompassActi.ms_display_in_eng || strLanguage.equals("de")) {
            m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon");
        } else {
            if (strLanguage.equals("ja"))
                m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_jp");
            else if (strLanguage.equals("ko"))
                m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_kr");
            else if (strLanguage.equals("zh"))
                m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon_zh");
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer _gr) {
        // Both branches skip drawing while no icon has been loaded, so an unsupported language
        // shows nothing rather than drawing a null bitmap.
        if (!m_bPressed) {
            if (m_setting_mark_bitmap != null)
                drawBitmap(_gr, m_setting_mark_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                        1.1792f, 1.1792f, 0);
        } else {
            if (m_setting_mark_bitmap != null)
                drawBitmapColor(_gr, m_setting_mark_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                        1.1792f, 1.1792f, 0, 0xFFFF9696);
        }
    }

    @Override
    public void execute() {
        ms_gameApp.RequestClickSound();
        ms_gameApp.show_preference();
    }

}
