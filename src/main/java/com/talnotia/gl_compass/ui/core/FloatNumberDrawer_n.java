/*
 * Draws a signed decimal value as an integer part and a fixed number of fractional digits, each
 * held by its own NumberDrawer_n, with an optional minus bitmap in front. set_number stores the
 * sign and splits the magnitude between the two drawers, and draw then lays the pieces out left to
 * right, placing the fraction drawer after the measured width of the integer drawer. Fonts and
 * unit bitmaps ("dot" on the integer drawer, "angle_do" on the fraction drawer) are chosen by
 * display language in the constructor and can be chosen again with reset_font_bitmap.
 */
package com.talnotia.gl_compass.ui.core;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;

import java.util.Locale;

public class FloatNumberDrawer_n extends UIView{

	/**
	 * Holds the integer part; draw places it at m_draw_pos_x + m_minus_offset.
	 */
	NumberDrawer_n			m_number_drawer_left;
	/**
	 * Holds the fractional digits; its x is worked out again on every draw from the integer
	 * drawer's width.
	 */
	NumberDrawer_n			m_number_drawer_right;

	/**
	 * Written by set_number and read by draw to decide whether the minus bitmap is shown.
	 */
	boolean				m_negative	= false;

	float m_draw_pos_x;
	float m_draw_pos_y;

	float m_scale;
	/**
	 * Stored already multiplied by m_scale, so callers pass it unscaled: dot_adj 10 at scale 0.5
	 * puts 5 extra units between the parts.
	 */
	float m_dot_adj;

	/**
	 * With 0 the multiplier in get_right_num stays 1 and the fraction value is always 0.
	 */
	int m_point_right_count;


	/**
	 * Width kept free for the sign, 38 units times scale, e.g. 19 at scale 0.5.
	 */
	float m_minus_offset;

	BitmapMgrCore.ClipTexture m_minus_bitmap;

	/**
	 * Position and scale must be stored before InitTextDrawer, which passes them to both drawers.
	 * If English display is off and the language is not de, ja, ko or zh, no branch runs and
	 * m_minus_bitmap stays null.
	 */
	public FloatNumberDrawer_n(float x, float y, float scale, float dot_adj, int	point_right_count) {
		m_number_drawer_left = new NumberDrawer_n();
		m_number_drawer_right = new NumberDrawer_n();

        m_draw_pos_x = x;
        m_draw_pos_y = y;

        m_scale = scale;
        m_dot_adj = dot_adj * m_scale;

        m_point_right_count = point_right_count;

        m_minus_offset = 38*m_scale;

        InitTextDrawer();

        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus");
        } else if (lang.equals("ja")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_jp");
        } else if (lang.equals("ko")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_kr");
        } else if (lang.equals("zh")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_zh");
        }
    }

    /**
     * Chooses the minus bitmap, both fonts and both unit bitmaps again from the current language.
     * For any other language no branch runs and everything keeps its previous choice.
     */
    public void reset_font_bitmap(){
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus");
            m_number_drawer_left.set_en_font();
            m_number_drawer_right.set_en_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
        } else if (lang.equals("ja")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_jp");
            m_number_drawer_left.set_jp_font();
            m_number_drawer_right.set_jp_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_jp"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
        } else if (lang.equals("ko")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_kr");
            m_number_drawer_left.set_kr_font();
            m_number_drawer_right.set_kr_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_kr"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
        } else if (lang.equals("zh")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_zh");
            m_number_drawer_left.set_zh_font();
            m_number_drawer_right.set_zh_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_zh"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
        }
    }

    /**
     * draw calls SetPosX on both drawers each frame, so the x given here reaches them mainly
     * through m_draw_pos_x.
     */
    @Override
    public void set_pos(float x, float y){
    	m_draw_pos_x = x;
    	m_draw_pos_y = y;

    	m_number_drawer_left.SetPos(x, y);
    	m_number_drawer_right.SetPos(x, y);
    }

	/**
	 * Each drawer gets its font first, then alignment, position, CalcOffsetGab, scale and opaque
	 * white colour, and only then its unit bitmap, so CalcOffsetGab always runs after the font is
	 * chosen and before the scale is applied.
	 */
	private void InitTextDrawer(){
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_number_drawer_left.set_en_font();
        } else if (lang.equals("ja")) {
            m_number_drawer_left.set_jp_font();
        } else if (lang.equals("ko")) {
            m_number_drawer_left.set_kr_font();
        } else if (lang.equals("zh")) {
            m_number_drawer_left.set_zh_font();
        }

        m_number_drawer_left.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
        m_number_drawer_left.SetPos(m_draw_pos_x, m_draw_pos_y);
        m_number_drawer_left.CalcOffsetGab();
        m_number_drawer_left.SetScale(m_scale);
        m_number_drawer_left.set_draw_color(0xffffffff);

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot"));
        } else if (lang.equals("ja")) {
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_jp"));
        } else if (lang.equals("ko")) {
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_kr"));
        } else if (lang.equals("zh")) {
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_zh"));
        }

		lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_number_drawer_right.set_en_font();
        } else if (lang.equals("ja")) {
            m_number_drawer_right.set_jp_font();
        } else if (lang.equals("ko")) {
            m_number_drawer_right.set_kr_font();
        } else if (lang.equals("zh")) {
            m_number_drawer_right.set_zh_font();
        }

        m_number_drawer_right.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
        m_number_drawer_right.SetPos(m_draw_pos_x, m_draw_pos_y);
        m_number_drawer_right.CalcOffsetGab();
        m_number_drawer_right.SetScale(m_scale);
        m_number_drawer_right.set_draw_color(0xffffffff);

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
        } else if (lang.equals("ja")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
        } else if (lang.equals("ko")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
        } else if (lang.equals("zh")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
        }
    }

	// Returns the first n fractional digits of a as an integer (truncated).
	private int get_right_num(float a, int n){
		// Truncation acts on the stored float, so 1.3f with n = 1 yields 2, because 1.3f is held
		// just below 1.3; for 3.14159f with n = 2 the multiplier is 100 and the result is
		// floor(14.159) = 14.
		float value = a - (float)Math.floor(a);
		float mul = 1.0f;

		for(int i=0; i<n; ++i){
			mul *= 10;
		}

		return (int)Math.floor(value*mul);
	}

	/**
	 * The sign is kept separately and only the magnitude is split, so -2.75 with one fractional
	 * digit gives m_negative true, integer 2 and fraction 7. (int)a truncates toward zero, which
	 * equals floor here because a is no longer negative.
	 */
	public void set_number(float a){
		m_negative = a < 0.0f;
    	a = Math.abs(a);
    	m_number_drawer_left.SetNumber((int)a);

		int right_num = get_right_num(a, m_point_right_count);

		m_number_drawer_right.SetPointRightNumber(right_num, m_point_right_count);
	}
	
	@Override
	public void draw(GameRenderer gl){
		
		float minus_offset = m_minus_offset;
		
		// The sign is centred half its scaled width to the right of m_draw_pos_x.
		if(m_negative){
			drawBitmapColor(gl, m_minus_bitmap, m_draw_pos_x + m_scale*m_minus_bitmap.getWidth()*0.5f, m_draw_pos_y, m_scale, m_scale,   0.0f, 0xffffffff);
		}
		
		// The digits start after m_minus_offset whether or not a sign is drawn, so the number
		// keeps its place when the sign changes.
		m_number_drawer_left.SetPosX(m_draw_pos_x + minus_offset);
		m_number_drawer_left.draw(gl);
		// The fraction drawer starts one character cell past the integer drawer's reported size,
		// plus m_dot_adj: with char width 30, size 2 and m_dot_adj 5 it begins 38*scale + 95 to
		// the right of m_draw_pos_x.
		int size = m_number_drawer_left.get_size() + 1;
		final float text_w = m_number_drawer_left.get_char_width();
		float text_total_w = text_w*size;
		
		m_number_drawer_right.SetPosX(m_draw_pos_x + minus_offset + text_total_w + m_dot_adj);
		m_number_drawer_right.draw(gl);
	}
}
