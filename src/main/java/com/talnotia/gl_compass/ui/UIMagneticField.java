/*
 * Shows the magnetic field strength as a label bitmap, a whole-number value and a unit bitmap; all
 * of it is skipped while CompassActi.ms_display_magnetic_field is off. update takes the strength
 * and its color from ms_gameApp.m_mainMode once per 0.6 seconds of accumulated dt. It keeps them
 * in m_number_drawer and m_mf_strength_color, which draw then uses. Positions and bitmaps depend
 * on the display language and CompassActi.ms_roll_pitch, and refresh_display reapplies them.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIMagneticField extends UIView
{
	BitmapMgrCore.ClipTexture m_word_mf_bitmap;
	BitmapMgrCore.ClipTexture m_word_micro_tesla;
	float m_draw_pos_x, m_draw_pos_y;
	/**
	 * Gap from the label's x to the digits: 160 for English, 121 for Japanese and 142 for Korean.
	 */
	float m_num_offset_x;
	
	NumberDrawer_n m_number_drawer = new NumberDrawer_n();
	float m_scale = 0.56f;
	
	final float ms_update_gab = 0.6f;
	/**
	 * Countdown to the next sample; it starts at 0, so the first update that runs samples at once.
	 */
	float m_update_gab = 0;
	/**
	 * Shared by the digits and the unit bitmap; it stays 0xffffffff until the first sample.
	 */
	private int m_mf_strength_color = 0xffffffff;
	
	public UIMagneticField()
	{
		set_draw_pos();
		read_word_bitmap();
		InitTextDrawer();
	}
	
	private void set_draw_pos()
	{
		if(CompassActi.ms_display_in_eng)
		{
			// With roll/pitch on, the row sits at y 1560 instead of 1495, and x is unchanged.
			if(CompassActi.ms_roll_pitch)
			{
				m_draw_pos_x = 221;
				m_draw_pos_y = 1560;
				m_num_offset_x = 160;
			}
			else
			{
				m_draw_pos_x = 221;
				m_draw_pos_y = 1495;
				m_num_offset_x = 160;
			}
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				if(CompassActi.ms_roll_pitch)
				{
					m_draw_pos_x = 180;
					m_draw_pos_y = 1560;
					m_num_offset_x = 121;
				}
				else
				{
					m_draw_pos_x = 180;
					m_draw_pos_y = 1495;
					m_num_offset_x = 121;
				}
			}
			else if(lang.equals("ko"))
			{
				if(CompassActi.ms_roll_pitch)
				{
					m_draw_pos_x = 202;
					m_draw_pos_y = 1560;
					m_num_offset_x = 142;
				}
				else
				{
					m_draw_pos_x = 202;
					m_draw_pos_y = 1495;
					m_num_offset_x = 142;
				}
			}
		}
	}
	
	private void read_word_bitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla");
			m_word_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf");
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla_jp");
				m_word_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_jp");
			}
			else if(lang.equals("ko"))
			{
				m_word_micro_tesla = ms_bitmap_mgr.get_clip_bitmap("word_micro_tesla_kr");
				m_word_mf_bitmap = ms_bitmap_mgr.get_clip_bitmap("word_mf_kr");
			}
		}
	}
	
	/**
	 * Only the font is refreshed here; the unit is a separate bitmap drawn in draw.
	 */
	private void read_number_bitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_number_drawer.set_en_font();
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_number_drawer.set_jp_font();
			}
			else if(lang.equals("ko"))
			{
				m_number_drawer.set_kr_font();
			}
		}
	}
	private void set_number_pos()
	{
		m_number_drawer.SetPos(m_draw_pos_x+m_num_offset_x, m_draw_pos_y);
	}
	
	public void refresh_display()
	{
		// Positions are set before set_number_pos, which adds m_num_offset_x to the new
		// m_draw_pos_x.
		set_draw_pos();
		read_word_bitmap();
		set_number_pos();
		read_number_bitmap();
	}
	
	private void InitTextDrawer()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_number_drawer.set_en_font();
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_number_drawer.set_jp_font();
			}
			else if(lang.equals("ko"))
			{
				m_number_drawer.set_kr_font();
			}
		}
		
		//자리 게링
		m_number_drawer.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
		m_number_drawer.SetPos(m_draw_pos_x+m_num_offset_x, m_draw_pos_y);
		m_number_drawer.CalcOffsetGab();
		// Scale and color are applied after the position and CalcOffsetGab, in this order.
		m_number_drawer.SetScale(m_scale);
		m_number_drawer.set_draw_color(m_mf_strength_color);
	}
	
	@Override
	public boolean update(float dt) 
	{
		// While hidden, the countdown is not advanced, so sampling resumes from where it stopped.
		if(!CompassActi.ms_display_magnetic_field)
			return false;
		
		m_update_gab -= dt;
		if(m_update_gab <= 0)
		{
			// Adds the period back instead of resetting it, so any overshoot carries over: 0.1
			// left minus a dt of 0.16 gives -0.06, then 0.54 until the next sample.
			m_update_gab += ms_update_gab;
			
			float strength = ms_gameApp.m_mainMode.get_magnetic_field_strength();
			// The cast truncates, so 47.9 shows 47.
			m_number_drawer.SetNumber((int)strength);
			m_mf_strength_color = ms_gameApp.m_mainMode.get_mf_strength_color();
			m_number_drawer.set_draw_color(m_mf_strength_color);
		}
		
		return false;
	}

	@Override
	public void draw(GameRenderer renderer) 
	{
		if(!CompassActi.ms_display_magnetic_field)
			return;
		
		// The label is always drawn in fixed gray, not in the strength color.
		drawBitmapColor(renderer, m_word_mf_bitmap, m_draw_pos_x, m_draw_pos_y, 1, 1, 0, 0xffCCCCCC);
		
		
		m_number_drawer.draw(renderer);
		int size = m_number_drawer.get_size();
		// Unit x = digit start + digit width + half the unit width + a 10 gap. For example, 2
		// digits of width 30 and a unit 60 wide give 60 + 30 + 10 = 100 past the digits' x.
		float offset = m_number_drawer.get_char_width()*size + m_word_micro_tesla.getWidth()*0.5f + 10;
		drawBitmapColor(renderer, m_word_micro_tesla, m_draw_pos_x+m_num_offset_x + offset, m_draw_pos_y+5, 1, 1, 0, m_mf_strength_color);
	}

	@Override
	public boolean CheckClick(float x, float y)
	{
		return false;
	}

}
