/*
 * Shows the compass heading as a rounded degree number plus an eight-way direction texture, and
 * label textures for true or magnetic heading, chosen by the English flag and the device language.
 * The constructor and refresh_display pick screen position, direction textures and number font.
 * Each frame, update turns the app's heading minus an optional declination into the number and the
 * direction sector in m_news. draw then places the direction texture and the number as one centred
 * group, or shows the "off" label when true heading is disabled or no declination is known.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.frame.MainMode;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

/**
 * The constructor's order matters: set_draw_pos must run before InitTextDrawer, because
 * InitTextDrawer calls set_number_pos, which copies m_draw_pos_x and m_draw_pos_y into the number
 * drawer.
 */
public class UIDisplayTrueAngleNEWS extends UIView {

    /**
     * Holds the heading number, its font and the degree-unit texture, and is drawn at the end of
     * each draw pass that has a declination.
     */
    NumberDrawer_n m_number_drawer;
    /**
     * Anchor point shared by the number, the direction texture and the label textures;
     * set_draw_pos sets it from the layout flag.
     */
    float m_draw_pos_x, m_draw_pos_y;
    /**
     * Scale for both the direction texture and the number, so the centring maths in draw works in
     * scaled widths.
     */
    float m_scale;
    /**
     * Textures for the four main directions; which asset names fill them depends on
     * read_dir_bitmap's language branch.
     */
    BitmapMgrCore.ClipTexture m_north_bitmap, m_east_bitmap, m_west_bitmap, m_south_bitmap;
    BitmapMgrCore.ClipTexture m_northeast_bitmap, m_northwest_bitmap, m_southeast_bitmap, m_southwest_bitmap;
    /**
     * Labels drawn above the number: true heading, magnetic heading, and the "off" word shown when
     * no heading can be given.
     */
    BitmapMgrCore.ClipTexture m_word_th_bitmap, m_word_mh_bitmap;
    BitmapMgrCore.ClipTexture m_word_off_bitmap;
    /**
     * m_news starts at NORTH, so a draw before the first update shows the north texture.
     */
    public UIDisplayTrueAngleNEWS() {
        m_scale = 0.56f;
        m_number_drawer = new NumberDrawer_n();
        m_news = DIR.NORTH;
        set_draw_pos();
        read_dir_bitmap();
        InitTextDrawer();
    }

    /**
     * The English flag is checked first, so it wins over the device language. German shares the
     * English assets except east, north-east and south-east. For a language outside these branches
     * nothing is assigned, so on a refresh the textures loaded before stay in use.
     */
    private void read_dir_bitmap() {
        String lang = Locale.getDefault().getLanguage();
        if (CompassActi.ms_display_in_eng) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n");
            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw");
            m_word_th_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_true_heading");
            m_word_mh_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_magnetic_heading");
            m_word_off_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_off");
        }
        else if (lang.equals(Locale.GERMAN.getLanguage())) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_de");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n");
            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_de");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_de");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw");
            m_word_th_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_true_heading");
            m_word_mh_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_magnetic_heading");
            m_word_off_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_off");
        }
        else if (lang.equals(Locale.JAPANESE.getLanguage())) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_jp");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_jp");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_jp");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_jp");
            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_jp");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_jp");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_jp");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_jp");
            m_word_th_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_true_heading_jp");
            m_word_mh_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_magnetic_heading_jp");
            m_word_off_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_off_jp");
        }
        else if (lang.equals(Locale.KOREAN.getLanguage())) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_kr");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_kr");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_kr");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_kr");
            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_kr");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_kr");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_kr");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_kr");
            m_word_th_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_true_heading_kr");
            m_word_mh_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_magnetic_heading_kr");
            m_word_off_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_off_kr");
        }
        else if (lang.equals(Locale.CHINESE.getLanguage())) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_zh");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_zh");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_zh");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_zh");
            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_zh");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_zh");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_zh");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_zh");
            m_word_th_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_true_heading_zh");
            m_word_mh_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_magnetic_heading_zh");
            m_word_off_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_off_zh");
        }
    }

    /**
     * Two fixed layouts, chosen by ms_display_level, each shifted up by a share of
     * GameApp.ms_adj_y. For example, with ms_adj_y at 100 the level layout uses y = 257 - 51 =
     * 206, and the other layout uses 848.5 - 27 = 821.5.
     */
    void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            m_draw_pos_x = 895.5f;
            m_draw_pos_y = 257f + (-GameApp.ms_adj_y * 0.51f);
        }
        else {
            m_draw_pos_x = 553.5f;
            m_draw_pos_y = 848.5f + (-GameApp.ms_adj_y * 0.26999998f);
        }
    }

    /**
     * Only the number drawer's stored position changes here; draw later replaces its x with the
     * centred value.
     */
    private void set_number_pos() {
        m_number_drawer.SetPos(m_draw_pos_x, m_draw_pos_y);
    }

    /**
     * Same language rule as InitTextDrawer: the English flag or German gives the English font and
     * the plain degree unit. For any other language neither font nor unit changes.
     */
    void read_number_bitmap() {
        String lang = Locale.getDefault().getLanguage();
        if (CompassActi.ms_display_in_eng || lang.equals(Locale.GERMAN.getLanguage())) {
            m_number_drawer.set_en_font();
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
        }
        else if (lang.equals(Locale.JAPANESE.getLanguage())) {
            m_number_drawer.set_jp_font();
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
        }
        else if (lang.equals(Locale.KOREAN.getLanguage())) {
            m_number_drawer.set_kr_font();
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
        }
        else if (lang.equals(Locale.CHINESE.getLanguage())) {
            m_number_drawer.set_zh_font();
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
        }
    }

    /**
     * Re-applies layout, direction textures, number position and number font after a setting
     * changes. Position comes before set_number_pos so the drawer gets the new anchor; alignment
     * and scale stay as InitTextDrawer set them.
     */
    public void refresh_display() {
        set_draw_pos();
        read_dir_bitmap();
        set_number_pos();
        read_number_bitmap();
    }

    /**
     * Sets the font first, then right alignment, position, CalcOffsetGab and scale, so
     * CalcOffsetGab runs after the font and position are in place. The unit texture follows the
     * same language rule as the font.
     */
    private void InitTextDrawer() {
        String lang = Locale.getDefault().getLanguage();
        if (CompassActi.ms_display_in_eng || lang.equals(Locale.GERMAN.getLanguage()))
            m_number_drawer.set_en_font();
        else if (lang.equals(Locale.JAPANESE.getLanguage()))
            m_number_drawer.set_jp_font();
        else if (lang.equals(Locale.KOREAN.getLanguage()))
            m_number_drawer.set_kr_font();
        else if (lang.equals(Locale.CHINESE.getLanguage())) {
            m_number_drawer.set_zh_font();
        }
        m_number_drawer.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT);
        set_number_pos();
        m_number_drawer.CalcOffsetGab();
        m_number_drawer.SetScale(m_scale);
        if (CompassActi.ms_display_in_eng || lang.equals(Locale.GERMAN.getLanguage())) {
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
        }
        else if (lang.equals(Locale.JAPANESE.getLanguage())) {
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
        }
        else if (lang.equals(Locale.KOREAN.getLanguage())) {
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
        }
        else if (lang.equals(Locale.CHINESE.getLanguage())) {
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
        }
    }

    /**
     * Always returns false. It only recomputes while true heading display is on and a declination
     * is known; otherwise the last number and m_news remain.
     */
    @Override
    public boolean update(float lfElapsedTime) {
        if (!CompassActi.ms_display_true_heading)
            return false;
        // -999.9f marks a declination that is not available
        if (ms_gameApp.m_mainMode.GetDeclination() != -999.9f) {
            // GetMagneticTrue decides whether the declination is subtracted; passing 0 gives the
            // uncorrected heading.
            if (ms_gameApp.m_mainMode.GetMagneticTrue())
                calc_angle_degree(ms_gameApp.m_mainMode.GetDeclination());
            else
                calc_angle_degree(0.f);
        }
        return false;
    }

    enum DIR {
        EAST, WEST, SOUTH, NORTH, NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST
    }

    DIR m_news;

    /**
     * Derives both the shown number and the direction sector from the app's heading after
     * subtracting the declination.
     */
    void calc_angle_degree(float declination) {
        // Corrected heading, wrapped by NormalizeRange with range 360.
        float angle_degree = util.NormalizeRange(ms_gameApp.GetAngleDegreeF() - declination, 360f);
        int angle_degree_i = (int) angle_degree;
        float angle_degree_f = angle_degree - angle_degree_i;
        // Rounds up only when the fraction is strictly above 0.5: 10.7 becomes 11, but 10.5 stays
        // 10.
        if (angle_degree_f > 0.5f)
            angle_degree_i += 1;
        // The displayed value is 360 minus the rounded heading, wrapped again. For example, a
        // corrected heading of 10.7 rounds to 11 and shows 349.
        angle_degree_i = (int) util.NormalizeRange(360 - angle_degree_i, 360f);
        m_number_drawer.SetNumber(angle_degree_i);
        // north 0
        float reverse_angle;
        // The sector uses the unrounded heading, also reversed, so at a boundary the number and
        // the direction can differ by rounding.
        reverse_angle = util.NormalizeRange(360f - angle_degree, 360f);
        // Eight 45-degree sectors, each centred on its direction: under 22.5 or from 337.5 up is
        // north. For example, a corrected heading of 330 gives 30, which falls in NORTH_EAST.
        if (reverse_angle < 22.5f) {
            m_news = DIR.NORTH;
        }
        else if (reverse_angle < 67.5f) {
            m_news = DIR.NORTH_EAST;
        }
        else if (reverse_angle < 112.5f) {
            m_news = DIR.EAST;
        }
        else if (reverse_angle < 157.5f) {
            m_news = DIR.SOUTH_EAST;
        }
        else if (reverse_angle < 202.5f) {
            m_news = DIR.SOUTH;
        }
        else if (reverse_angle < 247.5f) {
            m_news = DIR.SOUTH_WEST;
        }
        else if (reverse_angle < 292.5f) {
            m_news = DIR.WEST;
        }
        else if (reverse_angle < 337.5f) {
            m_news = DIR.NORTH_WEST;
        }
        else
            m_news = DIR.NORTH;
    }

    /**
     * Three cases. With true heading off, only the non-level layout shows the true-heading and
     * "off" labels. With a declination known, the direction texture and the number are drawn, and
     * then the label. With no declination (-999.9f), again only the non-level layout shows "off".
     */
    @Override
    public void draw(GameRenderer gr) {
        if (!CompassActi.ms_display_true_heading) {
            if (!CompassActi.ms_display_level) {
                drawBitmapColor(gr, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 40, 1f, 1f, 0, 0xfffafafa);
                drawBitmap(gr, m_word_off_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y + 1f, 1f, 1f, 0);
            }
            return;
        }
        if (ms_gameApp.m_mainMode.GetDeclination() != -999.9f) {
            if (CompassActi.ms_display_level) {
                // Total number width is char width times digit count. The direction texture is
                // centred over that width, and the number starts at the same offset. For example,
                // width 60 and scaled texture width 20 give offset 20, so the texture is drawn at
                // x+30 and the number at x+20.
                int digit = m_number_drawer.get_size();
                float number_dist = m_number_drawer.get_char_width() * digit;
                float temp_distance;
                float offset;
                switch (m_news) {
                    case WEST: {
                        temp_distance = this.m_scale * m_west_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        // The colour adds m_magnetic_true_alpha_in from MainMode to white
                        // 0xffffff, so the texture fades in step with the magnetic/true switch.
                        drawBitmapColor(gr, m_west_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH: {
                        temp_distance = this.m_scale * m_south_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_south_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);

                    }
                    break;
                    // Without this default the compiler could not prove that offset is assigned
                    // before it is used after the switch. Every DIR value has its own case, so in
                    // practice only NORTH reaches this block.
                    default:
                    case NORTH: {
                        temp_distance = this.m_scale * m_north_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_north_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case EAST: {
                        temp_distance = this.m_scale * m_east_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_east_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case NORTH_EAST: {
                        temp_distance = this.m_scale * m_northeast_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_northeast_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case NORTH_WEST: {
                        temp_distance = this.m_scale * m_northwest_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_northwest_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH_EAST: {
                        temp_distance = this.m_scale * m_southeast_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_southeast_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH_WEST: {
                        temp_distance = this.m_scale * m_southwest_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_southwest_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                }
                // The number uses the same fading colour as the direction texture, and its x is
                // moved to the centring offset worked out in the switch.
                m_number_drawer.set_draw_color(0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                m_number_drawer.SetPosX(m_draw_pos_x + offset);
                m_number_drawer.draw(gr);
                // In the level layout the label also fades. The magnetic label is moved 3 units
                // right of the true-heading label's position.
                if (MainMode.ms_toggle_magnetic_true)
                    drawBitmapColor(gr, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 40, 1f, 1f, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                else
                    drawBitmapColor(gr, m_word_mh_bitmap, m_draw_pos_x - 13.5f + 3f, m_draw_pos_y - 40, 1f, 1f, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
            }
            else {
                // Same centring as the level branch. The only differences are the label colours
                // and the "off" fade at the end.
                int digit = m_number_drawer.get_size();
                float number_dist = m_number_drawer.get_char_width() * digit;
                float temp_distance;
                float offset;
                switch (m_news) {
                    case WEST: {
                        temp_distance = this.m_scale * m_west_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_west_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH: {
                        temp_distance = this.m_scale * m_south_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_south_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);

                    }
                    break;
                    default:
                    case NORTH: {
                        temp_distance = this.m_scale * m_north_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_north_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case EAST: {
                        temp_distance = this.m_scale * m_east_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_east_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case NORTH_EAST: {
                        temp_distance = this.m_scale * m_northeast_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_northeast_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case NORTH_WEST: {
                        temp_distance = this.m_scale * m_northwest_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_northwest_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH_EAST: {
                        temp_distance = this.m_scale * m_southeast_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_southeast_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                    case SOUTH_WEST: {
                        temp_distance = this.m_scale * m_southwest_bitmap.getWidth();
                        offset = (number_dist - temp_distance) * 0.5f;
                        drawBitmapColor(gr, m_southwest_bitmap, m_draw_pos_x + (offset + temp_distance * 0.5f), m_draw_pos_y, this.m_scale, this.m_scale, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                    }
                    break;
                }
                m_number_drawer.set_draw_color(0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_in);
                m_number_drawer.SetPosX(m_draw_pos_x + offset);
                m_number_drawer.draw(gr);
                // Here the label keeps a fixed near-white colour instead of fading.
                if (MainMode.ms_toggle_magnetic_true)
                    drawBitmapColor(gr, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 40, 1f, 1f, 0, 0xfffafafa);
                else
                    drawBitmapColor(gr, m_word_mh_bitmap, m_draw_pos_x - 13.5f + 3f, m_draw_pos_y - 40, 1f, 1f, 0, 0xfffafafa);
                // The "off" word stays drawn while MainMode's fade-out factor is below 1, coloured
                // with m_magnetic_true_alpha_out, so it fades out as the number fades in.
                if (ms_gameApp.m_mainMode.m_magnetic_true_fade_alpha_out_factor < 1)
                    drawBitmapColor(gr, m_word_off_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y + 1f, 1f, 1f, 0, 0xffffff + ms_gameApp.m_mainMode.m_magnetic_true_alpha_out);
            }
        }
        else {
            // No declination: the level layout draws nothing. The other layout shows the
            // true-heading label and "off", as when the feature is disabled.
            if (!CompassActi.ms_display_level) {
                drawBitmapColor(gr, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 40, 1f, 1f, 0, 0xfffafafa);
                drawBitmap(gr, m_word_off_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y + 1f, 1f, 1f, 0);
            }
        }
    }

    /**
     * Always returns false, whatever the coordinates.
     */
    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }
}
