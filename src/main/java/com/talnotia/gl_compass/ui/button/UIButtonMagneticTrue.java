/*
 * A button that shows either the true or the magnetic label bitmap, chosen by
 * MainMode.ms_toggle_magnetic_true, and asks MainMode to toggle when tapped. draw and execute
 * share two gates: CompassActi.ms_display_true_heading must be on, and MainMode's declination must
 * not equal -999.9f. A hidden button therefore never responds to taps. refresh_display repeats
 * positioning and label loading after display settings change.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonMagneticTrue extends UIView {

    BitmapMgrCore.ClipTexture m_magnetic_button_bitmap, m_true_button_bitmap;
    final float _SCALE = 0.675f;

    public UIButtonMagneticTrue() {
        read_bitmap();
        m_size.Set(170.0f, 234.0f);

        set_draw_pos();
    }

    private void set_draw_pos() {
         // For the 170x234 size the offset chain sums to x = 901 and y = 1147.5 -
         // 0.27*GameApp.ms_adj_y. draw therefore centres the label at (986, 1206 - 0.27*ms_adj_y),
         // and ms_display_level plays no part.
         m_pos.Set(400.0f  - m_size.x*0.5f + 255.0f -2.0f -730.0f + 30.0f + 3.0f + m_size.x -5.0f + 45 + 810.0f + 10.0f , 1034.0f+m_size.y*0.25f-15.0f+(-GameApp.ms_adj_y*0.26999998f)+70.0f);

    }

    private void read_bitmap() {
        String language = Locale.getDefault().getLanguage();

        // Both labels are assigned in the same branch, so they always share one language. A
        // language other than ja, ko or zh, with no English flag and no German locale, assigns
        // neither.
        if (CompassActi.ms_display_in_eng || language.equals("de")) {
            m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button");
            m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button");
        }
        else {
            if (language.equals("ja")) {
                m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button_jp");
                m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button_jp");
            }
            else if (language.equals("ko") ) {
                m_true_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_button_kr");
                m_magnetic_button_bitmap = ms_bitmap_mgr.get_clip_bitmap("magnetic_button_kr");
            }
            else if (language.equals("zh")) {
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
    public void draw(GameRenderer renderer) {
        if (CompassActi.ms_display_true_heading == false) {
            return;
        }
        if (ms_gameApp.m_mainMode.GetDeclination() == -999.9f) {
            return;
        }
        // The colour adds a 24-bit value to m_magnetic_true_alpha_in. When that field holds only a
        // top byte it becomes the alpha: for example, 0x80000000 + 0xFFFFFF gives 0x80FFFFFF, and
        // the pressed form gives 0x8000FEFF.
        if (MainMode.ms_toggle_magnetic_true) {
            if (m_bPressed == false) {
                // Every branch skips drawing while m_true_button_bitmap is null.
                if (m_true_button_bitmap != null) {
                    drawBitmapColor(renderer, m_true_button_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, _SCALE, _SCALE, 0.0f, ms_gameApp.m_mainMode.m_magnetic_true_alpha_in+0xFFFFFF);

                }
            }
            else {
                if (m_true_button_bitmap != null) {
                    drawBitmapColor(renderer, m_true_button_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, _SCALE, _SCALE, 0.0f, ms_gameApp.m_mainMode.m_magnetic_true_alpha_in+0x00FEFF);

                }
            }
        }
        else {
            if (m_bPressed == false) {
                if (m_true_button_bitmap != null) {
                    drawBitmapColor(renderer, m_magnetic_button_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, _SCALE, _SCALE, 0.0f, ms_gameApp.m_mainMode.m_magnetic_true_alpha_in+0xFFFFFF);

                }
            }
            else {
                if (m_true_button_bitmap != null) {
                    drawBitmapColor(renderer, m_magnetic_button_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, _SCALE, _SCALE, 0.0f, ms_gameApp.m_mainMode.m_magnetic_true_alpha_in+0x00FEFF);

                }
            }
        }
    }

    @Override
    public void execute() {
        if (CompassActi.ms_display_true_heading == false) {
            return;
        }
        // The gates match draw, so the click sound and the toggle happen only while the button is
        // visible.
        if (ms_gameApp.m_mainMode.GetDeclination() != -999.9f) {
            ms_gameApp.RequestClickSound();
            ms_gameApp.m_mainMode.toggle_magnetic_true();
        }
    }

}
