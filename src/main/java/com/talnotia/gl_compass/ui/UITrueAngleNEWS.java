/*
 * Shows a heading value, the app's heading angle minus the declination from the main mode, as a
 * rounded degree number with one of eight compass-point words beside it. When that display is
 * switched off, or the declination equals -999.9f, it shows greyed title and off labels instead.
 * The constructor and refresh_display pick one of two screen positions and load English, Japanese
 * or Korean bitmaps by a flag and the default locale. update calls calc_angle_degree each frame,
 * which stores the number in m_number_drawer and the direction in m_news; draw then reads both to
 * lay out word and digits.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

import lib.mimevan.util.util;

public class UITrueAngleNEWS extends UIView
{

    /**
     * Scale shared by the direction word and the number drawer; the title and off labels are drawn
     * at 1.0 instead.
     */
    float m_scale = 0.56f;

    /**
     * Anchor for all drawing; set_draw_pos fills it, and the number drawer, word and labels are
     * all placed relative to it.
     */
    float m_draw_pos_x;
    float m_draw_pos_y;

	BitmapMgrCore.ClipTexture m_east_bitmap;
	BitmapMgrCore.ClipTexture m_west_bitmap;
	BitmapMgrCore.ClipTexture m_south_bitmap;
	BitmapMgrCore.ClipTexture m_north_bitmap;
	BitmapMgrCore.ClipTexture m_northeast_bitmap;
	BitmapMgrCore.ClipTexture m_northwest_bitmap;
	BitmapMgrCore.ClipTexture m_southeast_bitmap;
	BitmapMgrCore.ClipTexture m_southwest_bitmap;

	BitmapMgrCore.ClipTexture m_word_th_bitmap;
	BitmapMgrCore.ClipTexture m_word_off_bitmap;

    /**
     * Holds both the digits to show and their font, alignment, position, scale and degree-unit
     * bitmap, so it must be configured before draw uses it.
     */
    NumberDrawer_n m_number_drawer = new NumberDrawer_n();

    static enum DIR { EAST, WEST, SOUTH, NORTH, NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST };

    /**
     * Starts at NORTH so draw has a word to show before calc_angle_degree runs for the first time.
     */
    DIR m_news = DIR.NORTH;

    /**
     * set_draw_pos must run first because InitTextDrawer passes the position fields to the number
     * drawer.
     */
    public UITrueAngleNEWS() {
        set_draw_pos();
        read_dir_bitmap();
        InitTextDrawer();
    }


    /**
     * The English flag wins over the locale; otherwise the language code "ja" or "ko" picks the
     * matching bitmap set, and the same choice is repeated for the fonts and unit bitmap.
     */
    private void read_dir_bitmap() {
        if( CompassActi.ms_display_in_eng )
        {
            m_east_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_e" );
            m_west_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_w" );
            m_south_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_s" );
            m_north_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_n" );
            m_northeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_ne" );
            m_northwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_nw" );
            m_southeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_se" );
            m_southwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_sw" );
            m_word_th_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_true_heading" );
            m_word_off_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_off" );
        }
        else
        {
            // Read on each call, so a locale change is picked up by refresh_display.
            String str = Locale.getDefault().getLanguage();
            if ( str.equals("ja")) {

                m_east_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_e_jp" );
                m_west_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_w_jp" );
                m_south_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_s_jp" );
                m_north_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_n_jp" );
                m_northeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_ne_jp" );
                m_northwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_nw_jp" );
                m_southeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_se_jp" );
                m_southwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_sw_jp" );
                m_word_th_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_true_heading_jp" );
                m_word_off_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_off_jp" );
            }
            else if ( str.equals("ko"))
            {
                m_east_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_e_kr" );
                m_west_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_w_kr" );
                m_south_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_s_kr" );
                m_north_bitmap 		= ms_bitmap_mgr.get_clip_bitmap( "d_n_kr" );
                m_northeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_ne_kr" );
                m_northwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_nw_kr" );
                m_southeast_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_se_kr" );
                m_southwest_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "d_sw_kr" );
                m_word_th_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_true_heading_kr" );
                m_word_off_bitmap 	= ms_bitmap_mgr.get_clip_bitmap( "word_off_kr" );
            }
        }
    }

    /**
     * Two fixed layouts, chosen by the level-display flag; the off labels in draw are also drawn
     * only in the non-level layout.
     */
    void set_draw_pos()
    {
        if( CompassActi.ms_display_level )
        {
            m_draw_pos_x = 895.5f;
            m_draw_pos_y = 271.f;
        }
        else
        {
            m_draw_pos_x = 553.5f;
            m_draw_pos_y = 802.5f;
        }
    }

    private void set_number_pos()
    {
        m_number_drawer.SetPos( m_draw_pos_x, m_draw_pos_y );
    }

    /**
     * Mirrors the font and unit choice in InitTextDrawer, but leaves alignment, offset and scale
     * as they were first set.
     */
    void read_number_bitmap()
    {
        if( CompassActi.ms_display_in_eng )
        {
            m_number_drawer.set_en_font();
            m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do" ) );
        }
        else
        {
            String str = Locale.getDefault().getLanguage();
            if ( str.equals("ja"))
            {
                m_number_drawer.set_jp_font();
                m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do_jp" ) );
            }
            else if ( str.equals("ko"))
            {
                m_number_drawer.set_kr_font();
                m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do_kr" ) );
            }
        }
    }

    /**
     * Position must be set before set_number_pos, which copies it into the number drawer;
     * CalcOffsetGab and SetScale are not run again here.
     */
    public void refresh_display()
    {
        set_draw_pos();
        read_dir_bitmap();
        set_number_pos();
        read_number_bitmap();
    }

    /**
     * Sets the drawer up in a fixed order: font, right alignment, position, offset calculation,
     * scale, then the unit bitmap.
     */
    private void InitTextDrawer()
    {
        if( CompassActi.ms_display_in_eng )
        {
            m_number_drawer.set_en_font();
        }
        else
        {
            String str = Locale.getDefault().getLanguage();
            if ( str.equals("ja"))
            {
                m_number_drawer.set_jp_font();
            }
            else if ( str.equals("ko"))
            {
                m_number_drawer.set_kr_font();
            }
        }

        m_number_drawer.SetAlignType( NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT );
        m_number_drawer.SetPos( m_draw_pos_x, m_draw_pos_y ); // Important
        m_number_drawer.CalcOffsetGab(); // Important
        m_number_drawer.SetScale( m_scale );

        if( CompassActi.ms_display_in_eng )
        {
            m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do" ) );
        }
        else
        {
            String str = Locale.getDefault().getLanguage();
            if ( str.equals("ja"))
            {
                m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do_jp" ) );
            }
            else if ( str.equals("ko"))
            {
                m_number_drawer.SetUnitBitmap( ms_bitmap_mgr.get_clip_bitmap( "angle_do_kr" ) );
            }
        }
    }

    /**
     * Always returns false; the only effect is refreshing the number and m_news for the next draw.
     */
    @Override
    public boolean update(float fFrameTime) {
        // 실제 진북의 각도를 구한다.
        if( !CompassActi.ms_display_true_heading )
        {
            return false;
        }

        // -999.9f is treated as no declination: the last computed number and direction are kept,
        // and draw shows the off labels instead.
        if(  ms_gameApp.m_mainMode.GetDeclination() != -999.9f )
        {
            calc_angle_degree( ms_gameApp.m_mainMode.GetDeclination() );
        }
        return false;
    }

    /**
     * Example: heading 100.7 and declination 7.0 give angle 93.7; degree becomes 93, then 94
     * because the fraction 0.7 is over 0.5, and the shown number is 360 - 94 = 266.
     */
    void calc_angle_degree( float fDeclination )
    {
        float angle;
        int degree;
        angle = util.NormalizeRange( ms_gameApp.GetAngleDegreeF() - fDeclination, 360.f );


        degree = (int)angle;
        // Rounds half up only when the fraction is strictly greater than 0.5, so 93.5 stays 93.
        degree += (((angle - degree) > 0.5f) ? 1 : 0 );
        degree = (int)util.NormalizeRange( 360 - degree , 360.f );

        m_number_drawer.SetNumber( degree );

        // The direction uses the same 360 - angle reversal as the number but on the unrounded
        // value, so 93.7 becomes 266.3 and falls in the WEST band below.
        angle = 360.f - angle;

        angle = util.NormalizeRange( angle, 360.f );

        // Eight 45-degree bands, each centred on the angle in its comment; values at or above
        // 337.5 wrap back to NORTH.
        if( angle < 22.5f ) // 0
            m_news = DIR.NORTH;
        else if( angle < 67.5f ) // 45
            m_news = DIR.NORTH_EAST;
        else if( angle < 112.5f ) { // 90
            m_news = DIR.EAST;
        }
        else if( angle < 157.5f ) // 135
            m_news = DIR.SOUTH_EAST;
        else if( angle < 202.5f ) // 180
            m_news = DIR.SOUTH;
        else if( angle < 247.5f ) // 225
            m_news = DIR.SOUTH_WEST;
        else if( angle < 292.5f ) // 270
            m_news = DIR.WEST;
        else if( angle < 337.5f ) // 315
            m_news = DIR.NORTH_WEST;
        else
            m_news = DIR.NORTH;
    }

    /**
     * Never reports a click, so this view never handles touches.
     */
    @Override
    public boolean CheckClick(float x, float y) {
        return false;
    }

    @Override
    public void draw(GameRenderer graphics) {
        // Stay zero in the off branches, where no digits or direction word are drawn.
        int		DigitCount	= 0;
        float	CharWidth	= 0;
        float	WordWidth		= 0;
        if( CompassActi.ms_display_true_heading )
        {
            if(  ms_gameApp.m_mainMode.GetDeclination() != -999.9f )
            {
                DigitCount = m_number_drawer.get_size();
                CharWidth = m_number_drawer.get_char_width();

                float wordOffsetX;
                // offset_x is the gap that centres the word under or over the digit row.
                float offset_x = 0;

                // center the direction word over the digits
                switch( m_news )
                {
                    // Example: CharWidth 20 and 3 digits give a 60 wide row; a 40 wide word gives
                    // offset_x 10 and wordOffsetX 10 + 20 = 30.
                    case WEST:
                        WordWidth = ( m_west_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_west_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case SOUTH:
                        WordWidth = ( m_south_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_south_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case NORTH:
                        WordWidth = ( m_north_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_north_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case NORTH_EAST:
                        WordWidth = ( m_northeast_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_northeast_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case NORTH_WEST:
                        WordWidth = ( m_northwest_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_northwest_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case SOUTH_EAST:
                        WordWidth = ( m_southeast_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_southeast_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    case SOUTH_WEST:
                        WordWidth = ( m_southwest_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_southwest_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                    // Covers EAST, the only enum value with no case of its own.
                    default:
                        WordWidth = ( m_east_bitmap.getWidth() * m_scale );
                        offset_x = ( ( CharWidth * DigitCount ) - WordWidth ) * 0.5f;
                        wordOffsetX = offset_x + ( WordWidth * 0.5f );
                        drawBitmap(graphics, m_east_bitmap, m_draw_pos_x + wordOffsetX, m_draw_pos_y , m_scale, m_scale, 0);
                        break;
                }


                // Moves the digits by the same offset_x as the word, so both stay centred on one
                // axis.
                m_number_drawer.SetPosX( m_draw_pos_x + offset_x );
                m_number_drawer.draw(graphics);
                // Title drawn at full scale, 13.5 left of and 40 above the anchor, after the
                // digits.
                drawBitmap(graphics, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 64.f + 24.f, 1.f, 1.f, 0);
            }
            else
            {
                // In the level layout nothing at all is drawn when no declination is available.
                if( !CompassActi.ms_display_level )
                {
                    // 0xFFCCCCCC is an opaque light-grey tint marking the off state; the off word
                    // sits just below the anchor.
                    drawBitmapColor(graphics, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 64.f + 24.f, 1.f, 1.f, 0, 0xFFCCCCCC);
                    drawBitmapColor(graphics, m_word_off_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y + 1.f, 1.f, 1.f, 0, 0xFFCCCCCC);
                }
            }

        }
        else
        {
            // Same greyed labels as the no-declination case, used when the display flag is off.
            if( !CompassActi.ms_display_level )
            {
                drawBitmapColor(graphics, m_word_th_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y - 64.f + 24.f, 1.f, 1.f, 0, 0xFFCCCCCC);
                drawBitmapColor(graphics, m_word_off_bitmap, m_draw_pos_x - 13.5f, m_draw_pos_y + 1.f, 1.f, 1.f, 0, 0xFFCCCCCC);
            }
        }
    }
}
