/*
 * Renders a signed decimal with its integer part and fixed-count fractional digits in two
 * NumberDrawer_n instances, preceded by a minus bitmap when the value is negative. set_number
 * splits the value and stores the sign, and draw then places the fraction drawer after the integer
 * drawer's measured width on each frame. Language picks the fonts, the minus bitmap and the unit
 * bitmaps, "dot" on the integer drawer and "cho_icon" on the fraction drawer, in the constructor
 * and again in reset_font_bitmap. set_pos_x and get_size let a caller move the value horizontally
 * and read the integer text length.
 */
package com.talnotia.gl_compass.ui.core;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;

import java.util.Locale;

public class FloatNumberDrawer_n_sec extends UIView{

	/**
	 * Integer part, always drawn at m_draw_pos_x + m_minus_offset.
	 */
	NumberDrawer_n			m_number_drawer_left;
	/**
	 * Fractional digits, whose x depends on the integer drawer's width at draw time.
	 */
	NumberDrawer_n			m_number_drawer_right;

	/**
	 * Set in set_number and checked in draw before the minus bitmap is drawn.
	 */
	boolean				m_negative	= false;

	float m_draw_pos_x;
	float m_draw_pos_y;

	float m_scale;
	/**
	 * Pre-scaled in the constructor: dot_adj 8 at scale 0.75 becomes 6.
	 */
	float m_dot_adj;

	/**
	 * Fractional digit count; 0 always produces a fraction value of 0.
	 */
	int m_point_right_count;


	/**
	 * Gap reserved for the sign, 38 times scale, e.g. 28.5 at scale 0.75.
	 */
	float m_minus_offset;

	BitmapMgrCore.ClipTexture m_minus_bitmap;

	/**
	 * Position and scale are stored before InitTextDrawer because it copies them into both
	 * drawers. For a language outside de, ja, ko and zh with English display off, no branch
	 * matches and m_minus_bitmap remains null.
	 */
	public FloatNumberDrawer_n_sec(float x, float y, float scale, float dot_adj, int	point_right_count) {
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
     * Sets up both drawers the same way, font, left alignment, position, CalcOffsetGab, scale and
     * white colour in that order; the fraction drawer takes "cho_icon" variants as its unit bitmap
     * rather than "angle_do".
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
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon"));
        } else if (lang.equals("ja")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_jp"));
        } else if (lang.equals("ko")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_kr"));
        } else if (lang.equals("zh")) {
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_zh"));
        }
    }

    /**
     * Call after the language setting changes; a language outside the four branches leaves every
     * font and bitmap as it was.
     */
    public void reset_font_bitmap(){
        String lang = Locale.getDefault().getLanguage();

        if(CompassActi.ms_display_in_eng || lang.equals("de")){
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus");
            m_number_drawer_left.set_en_font();
            m_number_drawer_right.set_en_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon"));
        } else if (lang.equals("ja")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_jp");
            m_number_drawer_left.set_jp_font();
            m_number_drawer_right.set_jp_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_jp"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_jp"));
        } else if (lang.equals("ko")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_kr");
            m_number_drawer_left.set_kr_font();
            m_number_drawer_right.set_kr_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_kr"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_kr"));
        } else if (lang.equals("zh")) {
            m_minus_bitmap = ms_bitmap_mgr.get_clip_bitmap("minus_zh");
            m_number_drawer_left.set_zh_font();
            m_number_drawer_right.set_zh_font();
            m_number_drawer_left.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("dot_zh"));
            m_number_drawer_right.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("cho_icon_zh"));
        }
    }

    /**
     * The x given here reaches the drawers on later frames through m_draw_pos_x, since draw calls
     * SetPosX on both.
     */
    @Override
    public void set_pos(float x, float y){
    	m_draw_pos_x = x;
    	m_draw_pos_y = y;

    	m_number_drawer_left.SetPos(x, y);
    	m_number_drawer_right.SetPos(x, y);
    }

    /**
     * Moves only horizontally: y stays unchanged, and the fraction drawer's x is worked out again
     * from m_draw_pos_x on the next draw.
     */
    public void set_pos_x(float x){
        m_draw_pos_x = x;

        m_number_drawer_left.m_pos.x = x;
    }

	/**
	 * Length of the left drawer's m_numberString, as filled by the most recent set_number.
	 */
	public int get_size(){
		return m_number_drawer_left.m_numberString.length();
	}

    // Returns the first n fractional digits of a as an integer (truncated).
    private int get_right_num(float a, int n){
        // Works on the stored float, so 1.3f with n = 1 gives 2 because 1.3f is held slightly
        // below 1.3, while 2.5f with n = 2 gives 50.
        float value = a - (float)Math.floor(a);
        float mul = 1.0f;

        for(int i=0; i<n; ++i){
            mul *= 10;
        }
        return (int)Math.floor(value*mul);
    }

    /**
     * Example: -12.5 with two fractional digits sets m_negative, sends 12 to the left drawer and
     * 50 with count 2 to the right. Casting to int after Math.abs truncates toward zero, the same
     * as floor for a non-negative value.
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
		
		// Centres the sign half its scaled width to the right of m_draw_pos_x.
		if(m_negative){
			drawBitmapColor(gl, m_minus_bitmap, m_draw_pos_x + m_scale*m_minus_bitmap.getWidth()*0.5f, m_draw_pos_y, m_scale, m_scale,   0.0f, 0xffffffff);
		}
		
		// The m_minus_offset gap is kept even for positive values, so digits do not shift when the
		// sign changes.
		m_number_drawer_left.SetPosX(m_draw_pos_x + minus_offset);
		m_number_drawer_left.draw(gl);
		// The fraction starts size + 1 character widths after the integer start, plus m_dot_adj:
		// with width 24, size 3 and m_dot_adj 6 that is 38*scale + 102 to the right of
		// m_draw_pos_x.
		int size = m_number_drawer_left.get_size() + 1;
		final float text_w = m_number_drawer_left.get_char_width();
		float text_total_w = text_w*size;

		m_number_drawer_right.SetPosX(m_draw_pos_x + minus_offset + text_total_w + m_dot_adj);
		m_number_drawer_right.draw(gl);
	}
}
