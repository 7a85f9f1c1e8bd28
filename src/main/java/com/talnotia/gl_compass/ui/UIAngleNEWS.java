/*
 * Shows the current heading as a rounded degree number next to a localized bitmap for one of eight
 * compass directions. Each update reads the angle from ms_gameApp and counts it from north. It
 * stores the number in m_number_drawer and the matching sector in m_news. draw then places the
 * direction bitmap and the number side by side from that stored state. Bitmaps, fonts and the unit
 * bitmap follow CompassActi.ms_display_in_eng or the default locale language, and positions follow
 * CompassActi.ms_display_level. refresh_display repeats that selection after those settings
 * change.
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

public class UIAngleNEWS extends UIView
{
	/**
	 * Eight 45-degree sectors; calc_angle_degree maps the heading to one of them and draw picks
	 * the bitmap for it.
	 */
	enum DIR{EAST, WEST, SOUTH, NORTH, NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST, }
	BitmapMgrCore.ClipTexture m_east_bitmap;
	BitmapMgrCore.ClipTexture m_west_bitmap;
	BitmapMgrCore.ClipTexture m_north_bitmap;
	BitmapMgrCore.ClipTexture m_south_bitmap; 
	BitmapMgrCore.ClipTexture m_northeast_bitmap;
	BitmapMgrCore.ClipTexture m_northwest_bitmap;
	BitmapMgrCore.ClipTexture m_southeast_bitmap;
	BitmapMgrCore.ClipTexture m_southwest_bitmap;
	/**
	 * Shared anchor for both the direction bitmap and the number; set_draw_pos puts it at 565,254
	 * with the level display on and at 565,692 with it off.
	 */
	float m_draw_pos_x, m_draw_pos_y;
	NumberDrawer_n m_number_drawer = new NumberDrawer_n();
	/**
	 * Starts at NORTH so draw has a sector to use before the first update has run.
	 */
	DIR m_news = DIR.NORTH;
	
	public UIAngleNEWS()
	{
		// Positions come first because InitTextDrawer copies m_draw_pos_x and m_draw_pos_y into
		// the number drawer.
		set_draw_pos();
		read_dir_bitmap();
		InitTextDrawer();
	}
	
	private void read_dir_bitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e");
			m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w");
			m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s");
			m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n");
			
			m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne");
			m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw");
			m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se");
			m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw");
		}
		else
		{
			// The language code from the default locale picks the "_jp" or "_kr" set of bitmap
			// names.
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_jp");
				m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_jp");
				m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_jp");
				m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_jp");
				
				m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_jp");
				m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_jp");
				m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_jp");
				m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_jp");
			}
			else if(lang.equals("ko"))
			{
				m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_e_kr");
				m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_w_kr");
				m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_s_kr");
				m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_n_kr");
				

				m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_ne_kr");
				m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_nw_kr");
				m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_se_kr");
				m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("d_sw_kr");
			}
		}
	}
	
	private void set_draw_pos()
	{
		if(CompassActi.ms_display_level)
		{
			m_draw_pos_x = 565;
			m_draw_pos_y = 254;
		}
		else
		{
			m_draw_pos_x = 565;
			m_draw_pos_y = 692;
		}
	}
	
	/**
	 * Reapplies the font and unit bitmap for the current language; alignment is left as
	 * InitTextDrawer set it.
	 */
	private void read_number_bitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_number_drawer.set_en_font();
			//단위
			m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_number_drawer.set_jp_font();
				m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
			}
			else if(lang.equals("ko"))
			{
				m_number_drawer.set_kr_font();
				m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
			}
		}
	}
	
	private void set_number_pos()
	{
		m_number_drawer.SetPos(m_draw_pos_x, m_draw_pos_y);
	}
	
	/**
	 * set_number_pos reads the positions that set_draw_pos has just written, so a changed level
	 * setting moves the number as well as the bitmap.
	 */
	public void refresh_display()
	{
		set_draw_pos();
		read_dir_bitmap();
		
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
		m_number_drawer.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT);
		m_number_drawer.SetPos(m_draw_pos_x, m_draw_pos_y);
		m_number_drawer.CalcOffsetGab();
		//단위
		if(CompassActi.ms_display_in_eng)
		{
			m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
			}
			else if(lang.equals("ko"))
			{
				m_number_drawer.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
			}
		}
	}
	
	@Override
	public boolean update(float dt) 
	{
		
		calc_angle_degree();
		
		return false;
	}
	
	/**
	 * Both the number and the sector use 360 minus the angle from ms_gameApp, so the reading runs
	 * the other way round from that angle.
	 */
	void calc_angle_degree()
	{
		//값을 리미티드
		float angle = ms_gameApp.GetAngleDegreeF();
		angle = util.NormalizeRange(angle, 360);	//360도 넘는것을 없애줌
		
		// The cast truncates, and the next line rounds up only above .5: 12.7 gives 12, then 13
		// because 0.7 > 0.5, while 12.5 stays 12.
		int angle_int = (int)angle;	//반올림
		angle_int = (angle - angle_int) > 0.5f ? angle_int + 1 : angle_int;
		// Reverses the count so it runs from north: 13 becomes 347. It is normalized again because
		// 360 - 0 gives 360, a full turn.
		angle_int = 360 - angle_int;
		angle_int = (int)util.NormalizeRange(angle_int, 360);	//360도 넘는것을 없애줌
		m_number_drawer.SetNumber(angle_int);
		
		// The sector uses the unrounded angle. Sectors are 45 degrees wide and centred on each
		// direction: an angle of 300 gives 60, which lies in 22.5 to 67.5 and selects NORTH_EAST.
		// From 337.5 up it wraps back to NORTH.
		float l_angle = 360 - angle;				//북쪽을 0도로 기준으로 잡고 디그리
		l_angle = util.NormalizeRange(l_angle, 360);
		if(l_angle < 22.5f)
			m_news = DIR.NORTH;
		else if(l_angle < 67.5f)
			m_news = DIR.NORTH_EAST;
		else if(l_angle < 112.5f)
			m_news = DIR.EAST;
		else if(l_angle < 157.5f)
			m_news = DIR.SOUTH_EAST;
		else if(l_angle < 202.5f)
			m_news = DIR.SOUTH;
		else if(l_angle < 247.5f)
			m_news = DIR.SOUTH_WEST;
		else if(l_angle < 292.5f)
			m_news = DIR.WEST;
		else if(l_angle < 337.5f)
			m_news = DIR.NORTH_WEST;
		else
			m_news = DIR.NORTH;
	}

	@Override
	public void draw(GameRenderer renderer) 
	{
		// Declared outside the switch because the offset chosen in a case also moves the number
		// after the switch.
		float offset = 0.f;
		int size = m_number_drawer.get_size();	//각도의 자리수
		// Width taken by the digits: 3 digits at a char width of 40 give 120.
		float o_width = m_number_drawer.get_char_width()*size;	//씨오가 표시되는 최소영역
		switch(m_news)
		{
		case NORTH:	//북
			{
				float b_width = m_north_bitmap.getWidth();	//비트맵의 넓이
				// Centres the bitmap over the digit width. With o_width 120 and b_width 80, offset
				// is 20 and x is 565 + 40 + 20 = 625. That x works out to m_draw_pos_x + o_width/2
				// whatever the bitmap width, so only the number moves when bitmap widths differ.
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_north_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case SOUTH:	//남
			{
				float b_width = m_south_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_south_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case EAST:	//동
			{
				float b_width = m_east_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_east_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case WEST:	//서
			{
				float b_width = m_west_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_west_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case SOUTH_EAST:	//남동
			{
				float b_width = m_southeast_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_southeast_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case SOUTH_WEST:	//남서
			{
				float b_width = m_southwest_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_southwest_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case NORTH_EAST:	//북동
			{
				float b_width = m_northeast_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_northeast_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		case NORTH_WEST:	//북서
			{
				float b_width = m_northwest_bitmap.getWidth();	//비트맵의 넓이
				offset = (o_width - b_width)*0.5f;
				drawBitmap(renderer, m_northwest_bitmap, m_draw_pos_x+(b_width*0.5f+offset), m_draw_pos_y, 1f, 1f, 0);
			}
			break;
		}
		
		// Shifts the number by the same offset. A bitmap wider than the digits, such as 160
		// against 120, gives -20 and moves the number left; a narrower one moves it right.
		m_number_drawer.SetPosX(m_draw_pos_x + offset);
		m_number_drawer.draw(renderer);
	}

	@Override
	public boolean CheckClick(float x, float y)
	{
		return false;
	}

}
