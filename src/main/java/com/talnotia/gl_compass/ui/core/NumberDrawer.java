/*
 * Draws a number as a row of per-digit bitmap glyphs, with optional zero-fill glyphs, a prefix
 * glyph in front and a unit glyph after the digits. The setters store glyphs, spacing, scale,
 * alignment and tint. SetNumber or SetPointRightNumber turns a long into the digit string that
 * draw reads later. draw gives every glyph a cell index (prefix, zero fill, digits, unit), turns
 * that index into an x position from m_gab, m_offset_x and m_scale, and passes each glyph to
 * draw_bitmap, which picks the colour. CalcOffsetGab, called after the glyphs are set, derives the
 * spacing from glyph 0 so that center and right alignment line up.
 */
package com.talnotia.gl_compass.ui.core;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;

import lib.mimevan.util.Point2;
import lib.mimevan.util.string_util;

public class NumberDrawer extends UIView {

	public enum DRAW_TYPE
	{
		DRAW_TYPE_NORMAL,
		DRAW_TYPE_COLOR,
	}

	public enum ALIGN_TYPE
	{
		ALIGN_TYPE_LEFT,
		ALIGN_TYPE_CENTER,
		ALIGN_TYPE_RIGHT,
	}

	public enum VERT_ALIGN_TYPE
	{
		VERT_ALIGN_TYPE_TOP,
		VERT_ALIGN_TYPE_CENTER,
	}

	/**
	 * Digit glyphs indexed by digit value; draw looks up m_bitmaps[num] for each character, so
	 * every slot a shown digit uses has to be set, and slot 0 is also used for zero fill.
	 */
	BitmapMgrCore.ClipTexture[] m_bitmaps = new BitmapMgrCore.ClipTexture[10];

	BitmapMgrCore.ClipTexture					m_unit_bitmap;

	BitmapMgrCore.ClipTexture					m_prefix_bitmap;

	String			m_numberString;
	/**
	 * Hides UIView's public m_pos: SetPos, SetPosX, GetPosX/Y and draw use this field, while the
	 * inherited set_pos and CheckClick use the base one.
	 */
	Point2			m_pos;
	/**
	 * Step between neighbouring glyph cells before scaling; CalcOffsetGab replaces the default of
	 * 33 with glyph 0's width.
	 */
	int				m_gab;
	/**
	 * Unscaled shift added to every cell; center and right alignment multiply it by a cell count,
	 * which places the row as intended only when it is half of m_gab.
	 */
	float			m_offset_x;
	float			m_offset_y;
	float			m_scale;
	/**
	 * Fewest digit cells draw fills; any shortfall is drawn as zero glyphs, e.g. 3 with "7" draws
	 * 0, 0, 7.
	 */
	int				m_min_number_len;
	int				m_alpha;
	int				m_color;
	long			m_number;
	DRAW_TYPE		m_draw_type;
	ALIGN_TYPE		m_align_type;
	VERT_ALIGN_TYPE	m_vert_align_type;

	public void SetMinNumberLen(int len) {
		m_min_number_len = len;
	}

	public void SetGab(int gab) {
		m_gab = gab;
	}

	public void SetScale(float scale) {
		m_scale = scale;
	}

	public void SetPos(float x, float y) {
		m_pos.Set(x, y);
	}

	public void SetPosX(float x) {
		m_pos.x = x;
	}

	public float GetPosX() { return m_pos.x; }
	public float GetPosY() { return m_pos.y; }

	public void SetAlignType(ALIGN_TYPE align_type) {
		m_align_type = align_type;
	}

	public void SetVertAlignType(VERT_ALIGN_TYPE vert_align_type) {
		m_vert_align_type = vert_align_type;

		// TOP reads glyph 0's height, so glyph 0 must be set first; e.g. a 40-high glyph gives
		// m_offset_y 20, which moves the row down by 20 * m_scale.
		switch ( m_vert_align_type ) {
		case VERT_ALIGN_TYPE_TOP:
			m_offset_y = m_bitmaps[0].getHeight() * 0.5f;
			break;
		case VERT_ALIGN_TYPE_CENTER:
			m_offset_y = 0.0f;
			break;
		}
	}

	public NumberDrawer() { 
		super(); 
		m_numberString = new String();
		m_bitmaps = new BitmapMgrCore.ClipTexture[10];
		for ( int i=0; i<10; ++i ) {
			m_bitmaps[i] = null;
		}
		m_unit_bitmap = null;
		m_prefix_bitmap = null;
		m_pos = new Point2();
		m_gab = 33;
		m_offset_x = 0.0f;
		m_offset_y = 0.0f;
		m_scale = 1.0f;
		m_min_number_len = 1;
		m_alpha = 255;
		m_color = 0xffffffff;
		m_draw_type = DRAW_TYPE.DRAW_TYPE_NORMAL;
		m_align_type = ALIGN_TYPE.ALIGN_TYPE_LEFT;
		m_vert_align_type = VERT_ALIGN_TYPE.VERT_ALIGN_TYPE_CENTER;
	}

	public void SetBitmap(int index, BitmapMgrCore.ClipTexture bitmap) {
		m_bitmaps[index] = bitmap;
	}

	public void SetBitmaps(BitmapMgrCore.ClipTexture[] bitmaps) {
		for ( int i=0; i<10; ++i ) {
			m_bitmaps[i] = bitmaps[i];
		}
	}

	public void SetUnitBitmap(BitmapMgrCore.ClipTexture bitmap) {
		m_unit_bitmap = bitmap;
	}

	public void SetPrefixBitmap(BitmapMgrCore.ClipTexture bitmap) {
		m_prefix_bitmap = bitmap;
	}

	/**
	 * Derives spacing from glyph 0's width w: e.g. w = 20 gives m_offset_x 10 and m_gab 20, the
	 * half-step relation that center and right alignment rely on. Does nothing while glyph 0 is
	 * unset.
	 */
	public void CalcOffsetGab() {
		BitmapMgrCore.ClipTexture bitmap = m_bitmaps[0];
		if( bitmap == null ) {
			return;
		}

		int w = bitmap.getWidth();

		m_offset_x = w * 0.5f;
		m_offset_y = 0.0f;
		m_gab = w;

		// m_offset_y was just reset to 0, so the vertical alignment is applied again to restore
		// its offset.
		SetVertAlignType(m_vert_align_type);
	}

	public void SetNumber(long number) {
		m_number = number;
		m_numberString = string_util.longToString(m_number);
	}

	/**
	 * Left-pads the digits with '0' up to small_point_size characters, e.g. 5 with size 3 becomes
	 * "005"; digits already that long get nothing added. These zeros are real characters in the
	 * string, unlike the m_min_number_len fill.
	 */
	public void SetPointRightNumber(long number, int small_point_size) {
		m_number = number;
		m_numberString = string_util.longToString(m_number);

		int small_point_str_size = small_point_size - m_numberString.length();

		for ( int i=0; i<small_point_str_size; ++i ) {
			m_numberString = "0" + m_numberString;
		}
	}

	public void SetAlpha(int alpha) {
		m_alpha = alpha;
	}

	public int get_size() {
		return m_numberString.length();
	}

	public float get_char_width() {
		return m_gab * m_scale;
	}

	/**
	 * Switches to fixed-colour mode; nothing in this class sets m_draw_type back to normal, and
	 * m_alpha is ignored from then on.
	 */
	public void set_draw_color(int color) {
		m_color = color;
		m_draw_type = DRAW_TYPE.DRAW_TYPE_COLOR;
	}

	public void draw_bitmap(GameRenderer renderer, BitmapMgrCore.ClipTexture bitmap, float x, float y, float sx, float sy) {
		switch ( m_draw_type ) {
		case DRAW_TYPE_NORMAL:
			// Alpha goes into the top byte over white, e.g. 128 gives 0x80ffffff.
			if( m_alpha < 255 ) {
				drawBitmapColor(renderer, bitmap, x, y, sx, sy, 0, 0x00ffffff + (m_alpha << 24));
			} else {
				drawBitmapColor(renderer, bitmap, x, y, sx, sy, 0, 0xffffffff);
			}
			break;
		case DRAW_TYPE_COLOR:
			drawBitmapColor(renderer, bitmap, x, y, sx, sy, 0, m_color);
			break;
		}
	}

	public void draw(GameRenderer renderer) {
		int len = m_numberString.length();

		int after_zero_count = 0;
		int before_zero_count = 0;

		if( m_min_number_len > len ) {
			before_zero_count = m_min_number_len - len;
		}

		// Cell 0 belongs to the prefix when there is one, and the zero fill comes next, so the
		// digits start at cell prefix_count.
		int prefix_count = before_zero_count;

		if( m_prefix_bitmap != null ) {
			prefix_count += 1;
		}

		int offset_count = 0;
		int right_offset_count = 0;

		// Both forms equal 1 - n, where n is the total cell count including the unit. With
		// m_offset_x = m_gab / 2 this centres the row on m_pos.x, e.g. n = 3 and gab 20 put the
		// cells at -20, 0 and +20.
		if( m_unit_bitmap == null ) {
			offset_count = 1 - len - prefix_count;
		} else {
			offset_count = -len - prefix_count;
		}

		// Both forms equal 1 - 2n, which puts the last cell half a step left of m_pos.x, e.g. n =
		// 3, gab 20 and offset 10 put the cells at -50, -30 and -10.
		if( m_unit_bitmap == null ) {
			right_offset_count = 1 - len * 2 - prefix_count * 2;
		} else {
			right_offset_count = -1 - len * 2 - prefix_count * 2;
		}

		for ( int i=0; i<len; ++i ) {

			// Characters outside '0'..'9' draw nothing but still keep their cell, so they leave a
			// gap; after_zero_count stays 0 and adds nothing.
			int num = m_numberString.charAt(i) - '0';
			if( num < 0 || num > 9 ) {
				continue;
			}

			switch (m_align_type) {
			case ALIGN_TYPE_LEFT:
				draw_bitmap(renderer, 
						m_bitmaps[num], 
						m_pos.x + m_offset_x * m_scale + (i+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			case ALIGN_TYPE_CENTER:
				draw_bitmap(renderer, 
						m_bitmaps[num], 
						m_pos.x + offset_count * m_offset_x * m_scale + (i+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			case ALIGN_TYPE_RIGHT:
				draw_bitmap(renderer, 
						m_bitmaps[num], 
						m_pos.x + right_offset_count * m_offset_x * m_scale + (i+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			}
		}

		// 0埋めの描画
		if( prefix_count > 0 ) {
			// Zero fill goes in the cells between the prefix at cell 0 and the first digit.
			for ( int i = m_prefix_bitmap != null ? 1 : 0; i<prefix_count; ++i ) {
				switch (m_align_type) {
				case ALIGN_TYPE_LEFT:
					draw_bitmap(renderer, 
							m_bitmaps[0], 
							m_pos.x + m_offset_x * m_scale + i * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);
					break;
				case ALIGN_TYPE_CENTER:
					draw_bitmap(renderer, 
							m_bitmaps[0], 
							m_pos.x + offset_count * m_offset_x * m_scale + i * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);
					break;
				case ALIGN_TYPE_RIGHT:
					draw_bitmap(renderer, 
							m_bitmaps[0], 
							m_pos.x + right_offset_count * m_offset_x * m_scale + i * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);
					break;
				}
			}

			// プレフィックスの描画
			if( m_prefix_bitmap != null ) {

				switch (m_align_type) {
				case ALIGN_TYPE_LEFT:
					draw_bitmap(renderer, 
							m_prefix_bitmap, 
							m_pos.x + m_offset_x * m_scale + 0 * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);
					break;
				case ALIGN_TYPE_CENTER:
					draw_bitmap(renderer, 
							m_prefix_bitmap, 
							m_pos.x + offset_count * m_offset_x * m_scale + 0 * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);

					break;
				case ALIGN_TYPE_RIGHT:
					draw_bitmap(renderer, 
							m_prefix_bitmap, 
							m_pos.x + right_offset_count * m_offset_x * m_scale + 0 * m_gab * m_scale,
							m_pos.y + m_offset_y * m_scale,
							m_scale,
							m_scale);

					break;
				}
			}
		}


		// The unit takes the cell right after the last digit, which is why the alignment counts
		// above include it.
		if( m_unit_bitmap != null ) {
			// ユニット
			switch (m_align_type) {
			case ALIGN_TYPE_LEFT:
				draw_bitmap(renderer, 
						m_unit_bitmap, 
						m_pos.x + m_offset_x * m_scale + (len+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			case ALIGN_TYPE_CENTER:
				draw_bitmap(renderer, 
						m_unit_bitmap, 
						m_pos.x + offset_count * m_offset_x * m_scale + (len+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			case ALIGN_TYPE_RIGHT:
				draw_bitmap(renderer, 
						m_unit_bitmap, 
						m_pos.x + right_offset_count * m_offset_x * m_scale + (len+prefix_count + after_zero_count) * m_gab * m_scale,
						m_pos.y + m_offset_y * m_scale,
						m_scale,
						m_scale);
				break;
			}
		}
	}
}
