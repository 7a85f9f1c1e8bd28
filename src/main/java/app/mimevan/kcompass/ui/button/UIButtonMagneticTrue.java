/*
 * Draws a toggle between magnetic and true heading, showing the true-heading or magnetic artwork
 * according to MainMode.ms_toggle_magnetic_true. The button is hidden and ignores taps unless true
 * heading is enabled and the main mode has a declination. A tap plays the click sound and calls
 * toggle_magnetic_true, and the next frame's draw picks up the new flag. refresh_display reloads
 * both locale-specific bitmaps and recomputes the position after settings change.
 */
package app.mimevan.kcompass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonMagneticTrue extends UIView {

    BitmapMgrCore.ClipTexture m_true_button_bitmap;
    BitmapMgrCore.ClipTexture m_magnetic_button_bitmap;
    final float _SCALE = 0.71999997f;

    public UIButtonMagneticTrue(){
        read_bitmap();
        m_size.Set(120, 234);
        set_draw_pos();
    }

    /**
     * With width 120 the bracket is 540 - 60 + 255 - 2 - 730 + 30 + 3 + 120 = 156, so x = 1080 -
     * 156 - 5 = 919 and the centre is at 979. Without the ms_adj_y term, y is 1112 + 58.5 - 15 =
     * 1155.5, or 1077.5 without the level display. The ms_adj_y term subtracts 0.27 times
     * ms_adj_y, unlike the bottom-row buttons.
     */
    private void set_draw_pos(){
        if (CompassActi.ms_display_level){
            m_pos.Set(1080 - (540-m_size.x*0.5f + 255 - 2 - 730 + 30 + 3 + m_size.x) - 5,
                    1112 + m_size.y*0.25f - 15 + -GameApp.ms_adj_y * 0.26999998f);
        } else {
            m_pos.Set(1080 - (540-m_size.x*0.5f + 255 - 2 - 730 + 30 + 3 + m_size.x) - 5,
                    1034 + m_size.y*0.25f - 15 + -GameApp.ms_adj_y * 0.26999998f);
        }
    }

    /**
     * Both bitmaps are switched together, and for other languages neither is reassigned.
     */
    private void read_bitmap() {
        Locale locale = Locale.getDefault();
        String strLanguage = locale.getLanguage();
        if (CompassActi.ms_display_in_eng || strLanguage.equals("de")) {
            m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button");
            m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button");
        } else {
            if (strLanguage.equals("ja")) {
                m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button_jp");
                m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button_jp");
            } else if (strLanguage.equals("ko")) {
                m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button_kr");
                m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button_kr");
            } else if (strLanguage.equals("zh")){
                m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button_zh");
                m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button_zh");
            }
        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer _gr) {
        if (!CompassActi.ms_display_true_heading)
            return;
        // -999.9 means no declination is known yet
        if (ms_gameApp.m_mainMode.GetDeclination() == -999.9f)
            return;

        // The fade value from the main mode is added to a colour whose top byte is zero, so the
        // drawn opacity follows the main mode's fade. The pressed state swaps only the colour
        // bits.
        if (MainMode.ms_toggle_magnetic_true) {
            if (!m_bPressed) {
                if (m_true_button_bitmap != null)
                    drawBitmapColor(_gr, m_true_button_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                            _SCALE, _SCALE, 0, 0x00FFFFFF + (ms_gameApp.m_mainMode.m_magnetic_true_alpha_in));
            } else {
                if (m_true_button_bitmap != null)
                    drawBitmapColor(_gr, m_true_button_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                            _SCALE, _SCALE, 0, 0x00FF9696 + (ms_gameApp.m_mainMode.m_magnetic_true_alpha_in));
            }
        } else {
            if (!m_bPressed) {
                if (m_true_button_bitmap != null)
                    drawBitmapColor(_gr, m_magnetic_button_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                            _SCALE, _SCALE, 0, 0x00FFFFFF + (ms_gameApp.m_mainMode.m_magnetic_true_alpha_in));
            } else {
                if (m_true_button_bitmap != null)
                    drawBitmapColor(_gr, m_magnetic_button_bitmap, m_pos.x + m_size.x * 0.5f, m_pos.y + m_size.y * 0.5f - m_size.y * 0.25f,
                            _SCALE, _SCALE, 0, 0x00FF9696 + (ms_gameApp.m_mainMode.m_magnetic_true_alpha_in));
            }
        }

    }

    @Override
    public void execute() {
        // Same guards as draw, so a hidden button cannot flip the heading mode.
        if (!CompassActi.ms_display_true_heading) return;
        if (ms_gameApp.m_mainMode.GetDeclination() == -999.9f) return;
        ms_gameApp.RequestClickSound();
        ms_gameApp.m_mainMode.toggle_magnetic_true();
    }

}
