/*
 * Draws the share button in the same column as the magnetic/true toggle, well above it, and on tap
 * plays the click sound and calls send_action. The icon follows the locale and English-display
 * flag. The height follows the level-display flag and ms_adj_y. refresh_display reapplies both
 * after settings change.
 */
package app.mimevan.kcompass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonShare extends UIView {

    BitmapMgrCore.ClipTexture m_share_icon_bitmap;
    final float _SCALE = 1.15f;

    public UIButtonShare(){
        read_bitmap();
        m_size.Set(160, 250);
        set_draw_pos();
    }

    /**
     * With width 160 the bracket is 540 - 80 + 255 - 2 - 730 + 30 + 3 + 160 = 176, so x = 899 and
     * the centre lands at 979, matching the toggle's column. The extra - 785 lifts it: centre y is
     * 437, or 359 without the level display, before the ms_adj_y term.
     */
    private void set_draw_pos(){
        if (CompassActi.ms_display_level){
            m_pos.Set(1080 - (540-m_size.x*0.5f + 255 - 2 - 730 + 30 + 3 + m_size.x) - 5,
                    1112 + m_size.y*0.25f - 15 - 785 + -GameApp.ms_adj_y * 0.26999998f);
        } else {
            m_pos.Set(1080 - (540-m_size.x*0.5f + 255 - 2 - 730 + 30 + 3 + m_size.x) - 5,
                    1034 + m_size.y*0.25f - 15 - 785 + -GameApp.ms_adj_y * 0.26999998f);
        }
    }

    private void read_bitmap() {
        Locale locale = Locale.getDefault();
        String strLanguage = locale.getLanguage();
        if (CompassActi.ms_display_in_eng || strLanguage.equals("de")) {
            m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button");
        } else {
            if (strLanguage.equals("ja"))
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_jp");
            else if (strLanguage.equals("ko"))
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_kr");
            else if (strLanguage.equals("zh"))
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_zh");
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer _gr) {
        // The pressed icon is drawn at a slightly larger scale as well as a different tint, so a
        // press shows as a small enlargement.
        if (!m_bPressed)
            drawBitmapColor(_gr, m_share_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                    1.006825f, 1.006825f, 0, 0xFF546E7A);
        else
            drawBitmapColor(_gr, m_share_icon_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y*0.5f - m_size.y * 0.25f,
                    1.04236f, 1.04236f, 0, 0xFFFF9696);
    }

    @Override
    public void execute() {
        ms_gameApp.RequestClickSound();
        ms_gameApp.send_action();
    }

}
