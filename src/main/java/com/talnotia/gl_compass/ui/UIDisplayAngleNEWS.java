/*
 * Shows the compass heading as a whole number beside a direction label bitmap, with the label and
 * font chosen by the device language. The constructor sets the anchor position, loads the eight
 * direction bitmaps and sets up the number drawer, in that order, because the drawer setup reads
 * the anchor. Each update turns the heading into a displayed integer and one of eight direction
 * sectors, stored in m_news. draw then places the matching label bitmap and the number around the
 * shared anchor. refresh_display repeats the position and bitmap loading for the current flags and
 * language.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UIDisplayAngleNEWS extends UIView {

    /**
     * Anchor shared by the number drawer and the direction bitmap; set_draw_pos must run before
     * anything reads it.
     */
    float m_draw_pos_x;
    float m_draw_pos_y;
    /**
     * Draws the digits plus a unit bitmap; draw moves its X every frame, so its position is not
     * fixed after setup.
     */
    NumberDrawer_n m_number_drawer  = new NumberDrawer_n();

    BitmapMgrCore.ClipTexture m_east_bitmap;
    BitmapMgrCore.ClipTexture m_west_bitmap;
    BitmapMgrCore.ClipTexture m_south_bitmap;
    BitmapMgrCore.ClipTexture m_north_bitmap;

    BitmapMgrCore.ClipTexture m_northeast_bitmap;
    BitmapMgrCore.ClipTexture m_northwest_bitmap;
    BitmapMgrCore.ClipTexture m_southeast_bitmap;
    BitmapMgrCore.ClipTexture m_southwest_bitmap;

    enum DIR {
        EAST,
        WEST,
        SOUTH,
        NORTH,
        NORTH_EAST,
        NORTH_WEST,
        SOUTH_EAST,
        SOUTH_WEST

    };
    /**
     * Direction sector picked by calc_angle_degree; it starts as NORTH so draw has a case before
     * the first update.
     */
    DIR  m_news= DIR.NORTH;

    /**
     * Order matters: InitTextDrawer passes m_draw_pos_x/y to the drawer, so set_draw_pos has to
     * run first.
     */
    public UIDisplayAngleNEWS() {
        set_draw_pos();
        read_dir_bitmap();
        InitTextDrawer();
    }

    /**
     * Fills all eight label fields from the bitmap manager, keyed by name; the English flag wins
     * over the device language.
     */
    private void read_dir_bitmap() {

        String lang = Locale.getDefault().getLanguage();
        if ( CompassActi.ms_display_in_eng) {
            m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e");
            m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w");
            m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s");
            m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n");

            m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne");
            m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw");
            m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se");
            m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw");
        } else {
            // German swaps in its own bitmaps only for east, northeast and southeast, and reuses
            // the English names for the other five.
            if (lang.equals("de")) {
                m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_de");
                m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w");
                m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s");
                m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n");

                m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_de");
                m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw");
                m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_de");
                m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw");
            } else if (lang.equals("ja")) {
                    m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_jp");
                    m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_jp");
                    m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_jp");
                    m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_jp");

                    m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_jp");
                    m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_jp");
                    m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_jp");
                    m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_jp");
            } else if (lang.equals("ko")) {
                m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_kr");
                m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_kr");
                m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_kr");
                m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_kr");

                m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_kr");
                m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_kr");
                m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_kr");
                m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_kr");
            } else if (lang.equals("zh")) {
                m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_zh");
                m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_zh");
                m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_zh");
                m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_zh");

                m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_zh");
                m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_zh");
                m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_zh");
                m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_zh");
            }
        }
    }


    /**
     * The Y depends on ms_display_level and is shifted by GameApp.ms_adj_y; for example, with
     * ms_adj_y 100 the level layout gives 242 - 51 = 191 and the other layout gives 738 - 27 =
     * 711.
     */
    private void set_draw_pos() {

        if ( CompassActi.ms_display_level) {
            m_draw_pos_x = 565f;
            m_draw_pos_y = 242f - GameApp.ms_adj_y * 0.51f;
        } else {
            // position at bottom.
            // 'angle' bitmap has OpenGL coordinate(center is origin of coord ).
            m_draw_pos_x = 565f;
            m_draw_pos_y = 738f - GameApp.ms_adj_y * 0.26999998f;
        }
    }

    /**
     * Picks the font and unit bitmap with the same language rules as InitTextDrawer, but it skips
     * alignment and gap calculation, which stay as set in the constructor.
     */
    private void read_number_bitmap() {
        String lang = Locale.getDefault().getLanguage();
        if (CompassActi.ms_display_in_eng || lang.equals("de")) {
            m_number_drawer.set_en_font();
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));

        } else {
            if (lang.equals("ja")) {
                m_number_drawer.set_jp_font();
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
            } else if (lang.equals("ko")) {
                m_number_drawer.set_kr_font();
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
            } else if (lang.equals("zh")) {
                m_number_drawer.set_zh_font();
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
            }
        }
    }

    /**
     * Puts back the drawer's X, which draw overwrites every frame with the anchor plus an offset.
     */
    private void set_number_pos() {

        m_number_drawer.SetPos(m_draw_pos_x, m_draw_pos_y);
    }


    /**
     * Position first, so set_number_pos copies the new anchor; the labels and the number font are
     * reloaded for the current language flag.
     */
    public void refresh_display() {
        set_draw_pos();
        read_dir_bitmap();

        set_number_pos();
        read_number_bitmap();
    }


    /**
     * Sets up the drawer in four steps: font, right alignment, position, gap calculation, then the
     * unit bitmap. CalcOffsetGab comes after the font is chosen.
     */
    private void InitTextDrawer() {

        // 1. Alignment, Font 설정
        String lang = Locale.getDefault().getLanguage();
        if (CompassActi.ms_display_in_eng || lang.equals("de")) {
            m_number_drawer.set_en_font();
        } else {

            if (lang.equals("ja")) {
                m_number_drawer.set_jp_font();
            } else if (lang.equals("ko")) {
                m_number_drawer.set_kr_font();
            } else if (lang.equals("zh")) {
                m_number_drawer.set_zh_font();
            }
        }
        // Right alignment is set once here; refresh_display does not change it.
        m_number_drawer.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT);

        // 2. Coordinate of Position
        m_number_drawer.SetPos(m_draw_pos_x, m_draw_pos_y);

        // 3. 간격 계산
        m_number_drawer.CalcOffsetGab();

        // angle bitmap 을 넣어 준다.
        if (CompassActi.ms_display_in_eng || lang.equals("de"))  {
            m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
        } else {
            if (lang.equals("ja")) {
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
            } else if (lang.equals("ko")) {
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
            } else if (lang.equals("zh")) {
                m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
            }
        }
    }


    /**
     * When GetMagneticTrue is true no correction is applied; otherwise GetDeclination is
     * subtracted from the heading. Always returns false.
     */
    @Override
    public boolean update(float elapsed_time) {

        if ( ms_gameApp.m_mainMode.GetMagneticTrue() ) {
            calc_angle_degree(0f);
        } else {
            calc_angle_degree(ms_gameApp.m_mainMode.GetDeclination());

        }

        return false;
    }

    /**
     * Example with heading 350.7 and declination 0: origin 350.7, int 350, fraction 0.7 > 0.5
     * gives 351, and 360 - 351 shows 9. A fraction of exactly 0.5 rounds down.
     */
    void calc_angle_degree(float declination) {
        // The heading minus the declination is passed through util.NormalizeRange with a range of
        // 360.
        float origin_angle=util.NormalizeRange((ms_gameApp.GetAngleDegreeF() - declination), 360f);
        int   int_angle = (int) origin_angle;
        int    out_angle = int_angle + (origin_angle - int_angle > 0.5f ? 1 :0);
        // The shown number is 360 minus the rounded heading, so it runs opposite to
        // GetAngleDegreeF.
        out_angle = (int) util.NormalizeRange((360 -out_angle), 360f);
        m_number_drawer.SetNumber(out_angle);

        // The sector uses the unrounded mirrored angle, so the label and the number can differ
        // near a 22.5-degree boundary.
        float reverse_angle = 360f-origin_angle;
        reverse_angle = util.NormalizeRange(reverse_angle, 360f);
        // Eight 45-degree sectors are centred on 0, 45, 90 and so on. Each bound is 22.5 past a
        // centre, so 100 gives EAST and 340 goes back to NORTH.
        if (reverse_angle < 22.5f) {
            m_news=DIR.NORTH;
        } else if ( reverse_angle < 67.5f ) {
            m_news=DIR.NORTH_EAST;
        } else if ( reverse_angle < 112.5f ) {
            m_news=DIR.EAST;
        } else if ( reverse_angle < 157.5f ) {
            m_news=DIR.SOUTH_EAST;
        } else if ( reverse_angle < 202.5f ) {
            m_news=DIR.SOUTH;
        } else if ( reverse_angle < 247.5f ) {
            m_news=DIR.SOUTH_WEST;
        } else if ( reverse_angle < 292.5f ) {
            m_news=DIR.WEST;
        } else if ( reverse_angle < 337.5f ) {
            m_news=DIR.NORTH_WEST;
        } else {
            m_news=DIR.NORTH;
        }
    }

    @Override
    public void draw(GameRenderer renderer) {

        // display method  "degree num 북"
        int num_digit = m_number_drawer.get_size();
        // Full width of the digit string, assuming every character has the drawer's char width.
        float number_width = m_number_drawer.get_char_width() * num_digit;
        float d_width;
        float xx = 0;
        switch ( m_news ) {
            case EAST:
                d_width = m_east_bitmap.getWidth();
                // xx centres the label over the number's width. The bitmap centre, pos_x +
                // d_width/2 + xx, always comes to pos_x + number_width/2. For example, 3 digits of
                // width 20 and a label 40 wide give xx = 10 and a centre at pos_x + 30.
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_east_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case WEST:
                d_width = m_west_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_west_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case SOUTH:
                d_width = m_south_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_south_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case NORTH:
                d_width = m_north_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_north_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case NORTH_EAST:
                d_width = m_northeast_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_northeast_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case NORTH_WEST:
                d_width = m_northwest_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_northwest_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case SOUTH_EAST:
                d_width = m_southeast_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_southeast_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            case SOUTH_WEST:
                d_width = m_southwest_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_southwest_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
            default:
                d_width = m_east_bitmap.getWidth();
                xx = (number_width - d_width) * 0.5f;
                drawBitmap(renderer, m_east_bitmap, m_draw_pos_x + (d_width * 0.5f + xx), m_draw_pos_y, 1f, 1f, 0f);
                break;
        }
        // The number is shifted by the same xx as the label. The label is drawn first, so the
        // number is drawn on top.
        m_number_drawer.SetPosX(m_draw_pos_x + xx);
        m_number_drawer.draw(renderer);


    }

    /**
     * This view handles no touches and always reports false.
     */
    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }
}
