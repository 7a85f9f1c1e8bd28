/*
 * Shows the magnetic field strength as a grey caption, a number and a unit word, each placed and
 * textured according to the English-display flag and the system language. The constructor and
 * refresh_display both work out positions first, then pick textures and the number font, so the
 * number drawer can take its position from the new coordinates. update samples the strength and
 * its color from the main mode about every 0.6 seconds, and draw renders the stored values every
 * frame. Both do nothing while the magnetic field display flag is off.
 */
package com.talnotia.gl_compass.ui;

import android.graphics.Color;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIDisplayMagneticField extends UIView {

    BitmapMgrCore.ClipTexture m_word_micro_tesla;
    BitmapMgrCore.ClipTexture m_text_mf_bitmap;
    NumberDrawer_n m_number_drawer = new NumberDrawer_n();

    float m_draw_pos_x;
    float m_draw_pos_x_offset;
    float m_draw_pos_y;
    float m_num_offset_x;

    /**
     * Seconds between samples. m_update_gab counts down from this value and a sample is taken once
     * it reaches zero, so the first update call samples at once.
     */
    final float ms_update_gab = 0.6f;
    float m_update_gab = 0;

    /**
     * The number is drawn at m_scale times _SCALE, 0.56 × 0.9 = 0.504, while the unit word uses
     * _SCALE alone.
     */
    float m_scale = 0.56f;
    private final float _SCALE = 0.9f;

    /**
     * Last color the main mode reported for the strength. It colors the digits and, through the
     * switch in update, sets the unit color m_mt_color, which stays light grey until a sample
     * brings one of the matched colors.
     */
    private int m_mf_strength_color = Color.WHITE;
    private int m_mt_color = Color.LTGRAY;

    public UIDisplayMagneticField() {
        set_draw_pos();
        read_text_bitmap();
        InitTextDrawer();
    }

    /**
     * Only m_draw_pos_x_offset changes with language: French in English mode gets 3, German -20,
     * Japanese -17, Korean -13, and the rest 0. Every branch sets x to 57 and the number offset to
     * 35. In non-English mode, a language other than German, Japanese, Korean or Chinese matches
     * no branch, and the fields keep their previous values.
     */
    private void set_draw_pos() {
        String sSystem_lang = Locale.getDefault().getLanguage();
        if(CompassActi.ms_display_in_eng) {
            if(sSystem_lang.equals("fr")) {
                m_draw_pos_x = 57;
                // The row sits at 257 when the level is shown and at 332 otherwise, then moves up
                // by 0.51 of ms_adj_y. For example, ms_adj_y 100 gives 257 - 51 = 206.
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = 3;
                m_num_offset_x = 35;
            }
            else {
                m_draw_pos_x = 57;
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = 0;
                m_num_offset_x = 35;
            }
        }
        else {
            if(sSystem_lang.equals("de")) {
                m_draw_pos_x = 57;
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = -20;
                m_num_offset_x = 35;
            }
            else if(sSystem_lang.equals("ja")) {
                m_draw_pos_x = 57;
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = -17;
                m_num_offset_x = 35;
            }
            else if(sSystem_lang.equals("ko")) {
                m_draw_pos_x = 57;
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = -13;
                m_num_offset_x = 35;
            }
            else if(sSystem_lang.equals("zh")) {
                m_draw_pos_x = 57;
                if(CompassActi.ms_display_level)
                    m_draw_pos_y = 257 + -GameApp.ms_adj_y*0.51f;
                else
                    m_draw_pos_y = 332 + -GameApp.ms_adj_y*0.51f;
                m_draw_pos_x_offset = 0;
                m_num_offset_x = 35;
            }
        }
    }

    /**
     * Sets up the number drawer at construction: font by language, left alignment, a position 35
     * right of the row start, the combined scale and an initial white color.
     */
    private void InitTextDrawer() {

        String sSystem_lang = Locale.getDefault().getLanguage();
        // German shares the English font, and the English flag takes precedence over the system
        // language.
        if(CompassActi.ms_display_in_eng || sSystem_lang.equals("de")) {
            m_number_drawer.set_en_font();
        }
        else if(sSystem_lang.equals("ja")) {
            m_number_drawer.set_jp_font();
        }
        else if(sSystem_lang.equals("ko")) {
            m_number_drawer.set_kr_font();
        }
        else if(sSystem_lang.equals("zh")) {
            m_number_drawer.set_zh_font();
        }
        m_number_drawer.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
        m_number_drawer.SetPos(m_draw_pos_x + m_num_offset_x, m_draw_pos_y);
        m_number_drawer.CalcOffsetGab();
        m_number_drawer.SetScale(m_scale*_SCALE);
        m_number_drawer.set_draw_color(m_mf_strength_color);
    }

    /**
     * Repeats only the font choice from InitTextDrawer, for use by refresh_display. Alignment,
     * scale and color are not set again.
     */
    private void read_number_bitmap() {
        String sSystem_lang = Locale.getDefault().getLanguage();
        if(CompassActi.ms_display_in_eng || sSystem_lang.equals("de")) {
            m_number_drawer.set_en_font();
        }
        else if(sSystem_lang.equals("ja")) {
            m_number_drawer.set_jp_font();
        }
        else if(sSystem_lang.equals("ko")) {
            m_number_drawer.set_kr_font();
        }
        else if(sSystem_lang.equals("zh")) {
            m_number_drawer.set_zh_font();
        }
    }

    /**
     * Chooses the caption and unit textures by the same language rules as set_draw_pos. In English
     * mode only the caption differs for French, and English mode and German share the plain unit
     * word.
     */
    private void read_text_bitmap() {
        String sSystem_lang = Locale.getDefault().getLanguage();
        if(CompassActi.ms_display_in_eng) {
            if(sSystem_lang.equals("fr")) {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_fr");
            }
            else {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf");
            }
        }
        else {
            if(sSystem_lang.equals("de")) {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_de");
            }
            else if(sSystem_lang.equals("ja")) {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla_jp");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_jp");
            }
            else if(sSystem_lang.equals("ko")) {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla_kr");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_kr");
            }
            else if(sSystem_lang.equals("zh")) {
                m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla_zh");
                m_text_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_zh");
            }
        }
    }

    /**
     * The number drawer holds its own position, so it has to be set again whenever set_draw_pos
     * changes the coordinates.
     */
    private void set_number_pos() {
        m_number_drawer.SetPos(m_draw_pos_x + m_num_offset_x, m_draw_pos_y);
    }

    /**
     * Recomputes layout before textures and fonts after the language or display flags change.
     * set_number_pos has to come after set_draw_pos to pick up the new coordinates.
     */
    public void refresh_display() {
        set_draw_pos();
        read_text_bitmap();

        set_number_pos();
        read_number_bitmap();
    }

    @Override
    public boolean update(float sec) {
        if(!CompassActi.ms_display_magnetic_field)
            return false;

        // The interval is added back rather than reset, so leftover time carries over. With 0.05 s
        // left and a 0.1 s frame, the counter drops to -0.05 and then rises to 0.55.
        m_update_gab -= sec;
        if(m_update_gab <= 0) {
            m_update_gab += ms_update_gab;

            float fMagnetic_field_strength = ms_gameApp.m_mainMode.get_magnetic_field_strength();
            // The cast truncates toward zero, so 48.9 is shown as 48.
            m_number_drawer.SetNumber((int)fMagnetic_field_strength);

            m_mf_strength_color = ms_gameApp.m_mainMode.get_mf_strength_color();
            m_number_drawer.set_draw_color(m_mf_strength_color);

            // The case labels compile because the final int fields below are constant expressions.
            // White strength maps to the slightly grey GREY, and any color other than these three
            // leaves the unit color unchanged.
            switch(m_mf_strength_color) {
                case RED:
                    m_mt_color = RED;
                    break;
                case YELLOW:
                    m_mt_color = YELLOW;
                    break;
                case WHITE:
                    m_mt_color = GREY;
                    break;
            }

        }
        return false;
    }

    final int RED = 0xffff0000;
    final int YELLOW = 0xffffff00;
    final int WHITE = 0xffffffff;
    final int GREY = 0xfffafafa;

    @Override
    public void draw(GameRenderer renderer) {
        if(!CompassActi.ms_display_magnetic_field)
            return;

        // The caption x is 57 + 108 plus the language offset, for example 145 for German. Its y is
        // 38 above the number row, drawn at full scale and tinted GREY.
        drawBitmapColor(renderer, m_text_mf_bitmap, m_draw_pos_x+56+52+m_draw_pos_x_offset, m_draw_pos_y-37-1, 1,1,0, GREY);
        m_number_drawer.draw(renderer);

        int nSize = m_number_drawer.get_size();
        // The unit word is placed past the digits by their total width, plus half its own width,
        // plus a gap of 10. Three digits of width 20 and a 60-wide word give 60 + 30 + 10 = 100,
        // so x = 57 + 35 + 100 = 192.
        float word_offset_x = nSize*m_number_drawer.get_char_width()+m_word_micro_tesla.getWidth()*0.5f+10;
        drawBitmapColor(renderer, m_word_micro_tesla, m_draw_pos_x + m_num_offset_x+word_offset_x, m_draw_pos_y+5, _SCALE,_SCALE,0, m_mt_color);
    }

    /**
     * This view never consumes a click.
     */
    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }


}
