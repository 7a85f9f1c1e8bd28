/*
 * Shows the current latitude and longitude as two groups on screen, each made of a hemisphere
 * letter bitmap followed by three number drawers. The constructor picks positions, fonts, unit
 * icons and letter bitmaps from the English flag or the default locale language, in that order,
 * because the drawers are built from the positions set first. update reads the coordinates from
 * the main mode at most once per ten seconds of frame time, fills the drawers and then lays them
 * out left to right. draw only paints what update last stored. refresh_display re-runs the layout
 * and reloads the bitmaps after a language change.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.FloatNumberDrawer_n_sec;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_n;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIDisplayLocation extends UIView 
{
	
	/**
	 * Hemisphere picked for each axis; m_ns and m_ew each use only two of the four values.
	 */
	public static enum NEWS
	{
		NORTH, SOUTH, EAST, WEST
	}
	BitmapMgrCore.ClipTexture m_e_bitmap;
	BitmapMgrCore.ClipTexture m_w_bitmap;
	BitmapMgrCore.ClipTexture m_s_bitmap;
	BitmapMgrCore.ClipTexture m_n_bitmap;
	
	float m_pos_y;
	float m_ns_pos_x;
	float m_ew_pos_x;
	/**
	 * Horizontal gap added after the end of the north-south group to place the east-west group.
	 */
	float m_ns_ew_gab;
	
	
	/**
	 * Offsets are measured from m_ns_pos_x or m_ew_pos_x; the si offsets come from set_pos, and
	 * the bun and cho offsets are rebuilt by make_location_offset from the drawn widths.
	 */
	float m_ns_si_offset;
	float m_ns_bun_offset;
	float m_ns_cho_offset;
	float m_ew_si_offset;
	float m_ew_bun_offset;
	float m_ew_cho_offset;
	
	
	FloatNumberDrawer_n_sec m_ns_cho_floatNumber;
	FloatNumberDrawer_n_sec m_ew_cho_floatNumber;
	
	
	
	/**
	 * Passed to each FloatNumberDrawer_n_sec as its dot adjustment.
	 */
	final float ms_dot_adj = -31;
	
	final float ms_update_second= 10.f;
	/**
	 * Starts at 0, so the first update that passes the checks fills the values at once instead of
	 * waiting ten seconds.
	 */
	float m_update_second = 0;
	
    float m_scale = 0.56f; 
	

	
	NumberDrawer_n m_ns_si_number = new NumberDrawer_n();
	NumberDrawer_n m_ns_bun_number = new NumberDrawer_n();
	
	NumberDrawer_n m_ew_si_number = new NumberDrawer_n();
	NumberDrawer_n m_ew_bun_number = new NumberDrawer_n();
	
	public NEWS   m_ns = NEWS.NORTH;
	public NEWS	  m_ew = NEWS.EAST;
	
	/**
	 * Width factor multiplied by each drawer's get_size() to turn it into a horizontal advance.
	 */
	private final float  _NUM_SIZE = 24;
	
	public UIDisplayLocation()
	{
		
		
		// set_pos must run first: init_number_drawer builds the drawers at m_ns_pos_x and m_pos_y.
		set_pos();
		init_number_drawer();
		read_text_bitmap();
	}
	@ Override
	public boolean update(float delta_time)
	{
		// Returns before the timer is touched, so it pauses while hidden and the first visible
		// frame updates at once.
		if(CompassActi.ms_display_location == false)
			return false;
		
		// declination not available yet
		if(ms_gameApp.m_mainMode.GetDeclination() == -999.9f)
			return false;
		
		// Adding the period back instead of setting it keeps a steady ten-second cadence; with a
		// 0.016 step, 0 becomes -0.016, fires, and becomes 9.984.
		m_update_second -= delta_time;
		if(m_update_second <= 0)
		{
			m_update_second += ms_update_second;
			
			make_location_value(ms_gameApp.m_mainMode.get_latitude()
									, ms_gameApp.m_mainMode.get_longitude());
			// Must follow make_location_value, because the widths used for layout depend on the
			// numbers just set.
			make_location_offset();
		}
		
		
		return false;
	}
	@ Override
	public boolean CheckClick(float x, float y)
	{
		
		
		// No tap on this view is treated as handled.
		return false;
	}
	@ Override
	public void draw(GameRenderer gameRenderer)
	{
		if(CompassActi.ms_display_location == false)
			return;

		
		if(ms_gameApp.m_mainMode.GetDeclination() == -999.9f)
			return;
		
		
		// make_location_value only stores NORTH or SOUTH here, so the default case draws no
		// letter.
		switch(m_ns)
		{
		case NORTH :
	        drawBitmap(gameRenderer, m_n_bitmap, m_ns_pos_x, m_pos_y, 1, 1, 0);
			break;
		
		case SOUTH :
	        drawBitmap(gameRenderer, m_s_bitmap, m_ns_pos_x, m_pos_y, 1, 1, 0);
			break;
			
		default:break;
		}
        
		m_ns_si_number.draw(gameRenderer);
		m_ns_bun_number.draw(gameRenderer);
		m_ns_cho_floatNumber.draw(gameRenderer);
		
		// Same pattern for the east-west group, drawn at m_ew_pos_x, which make_location_offset
		// derives.
		switch(m_ew)
		{
		case EAST :
	        drawBitmap(gameRenderer, m_e_bitmap, m_ew_pos_x, m_pos_y, 1, 1, 0);
			break;
		
		case WEST :
	        drawBitmap(gameRenderer, m_w_bitmap, m_ew_pos_x, m_pos_y, 1, 1, 0);
			break;
			
		default:break;
		}

		m_ew_si_number.draw(gameRenderer);
		m_ew_bun_number.draw(gameRenderer);
		m_ew_cho_floatNumber.draw(gameRenderer);
		
	}
	
	
	/**
	 * Sets the base positions and offsets for each language; m_ew_pos_x is not set here, since
	 * make_location_offset derives it.
	 */
	private void set_pos()
	{
		
		String default_lang = Locale.getDefault().getLanguage();	
		
		// The English flag and German share one layout; the other languages are checked only when
		// the flag is off.
		if(CompassActi.ms_display_in_eng || default_lang.equals("de"))
		{
			m_ns_pos_x = 110;
			// Every language uses the same y, shifted by 1.1 times the app's vertical adjustment.
			m_pos_y = 1577 + (GameApp.ms_adj_y * 1.1f);
		
			m_ns_ew_gab = 130;
			
			m_ns_si_offset = 20;
			
			m_ew_si_offset = 18;
		}
		else 
		{
			if(default_lang.equals("ja"))
			{
				m_ns_pos_x = 126;
				m_pos_y = 1577 + (GameApp.ms_adj_y * 1.1f);
			
				m_ns_ew_gab = 145;
				
				m_ns_si_offset = 44;
				
				m_ew_si_offset = 42;				
			}
			else if(default_lang.equals("ko"))
			{
				m_ns_pos_x = 124;
				m_pos_y = 1577 + (GameApp.ms_adj_y * 1.1f);
				
				m_ns_ew_gab = 145;
				
				m_ns_si_offset = 41;
				
				m_ew_si_offset = 39;				
			}
			else if(default_lang.equals("zh"))
			{
				// Chinese uses the same numbers as the English branch.
				m_ns_pos_x = 110;
				m_pos_y = 1577 + (GameApp.ms_adj_y * 1.1f);
			
				m_ns_ew_gab = 130;
				
				m_ns_si_offset = 20;
				
				m_ew_si_offset = 18;				
			}
		}
	
		
	}

	private void init_number_drawer()
	{
		
	    String default_lang = Locale.getDefault().getLanguage();	
	    // The same language order as set_pos, so fonts match the chosen positions.
	    if(CompassActi.ms_display_in_eng || default_lang.equals("de")) 
	    {
	    	m_ns_si_number.set_en_font();
	    	m_ns_bun_number.set_en_font();
	    	
	    	m_ns_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ns_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    	
	    	m_ew_si_number.set_en_font();
	    	m_ew_bun_number.set_en_font();

	    	// m_ew_pos_x is still 0 here; make_location_offset later sets the real x through
	    	// set_pos_x.
	    	m_ew_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ew_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    }
	    else if(default_lang.equals("ja"))
	    {
	    	m_ns_si_number.set_jp_font();
	    	m_ns_bun_number.set_jp_font();
	    	
	    	m_ns_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ns_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    	
	    	m_ew_si_number.set_jp_font();
	    	m_ew_bun_number.set_jp_font();

	    	m_ew_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ew_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);	    
	    }
	    else if(default_lang.equals("ko"))
	    {
	    	m_ns_si_number.set_kr_font();
	    	m_ns_bun_number.set_kr_font();
	    	
	    	m_ns_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ns_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    	
	    	m_ew_si_number.set_kr_font();
	    	m_ew_bun_number.set_kr_font();

	    	m_ew_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ew_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    }
	    else if(default_lang.equals("zh"))
	    {
	    	m_ns_si_number.set_zh_font();
	    	m_ns_bun_number.set_zh_font();
	    	
	    	m_ns_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ns_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    	
	    	m_ew_si_number.set_zh_font();
	    	m_ew_bun_number.set_zh_font();

	    	m_ew_cho_floatNumber = new FloatNumberDrawer_n_sec(m_ew_pos_x, m_pos_y, m_scale * 0.84f, ms_dot_adj, 2);
	    }		
	
	
		// Each integer drawer gets left alignment, position, offset gap and scale in that order,
		// with the same 0.84 scale factor as the float drawers.
		m_ns_si_number.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
		m_ns_si_number.SetPos(m_ns_pos_x, m_pos_y);
		m_ns_si_number.CalcOffsetGab();
		
		m_ns_si_number.SetScale(m_scale * 0.84f);
		m_ns_bun_number.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
		m_ns_bun_number.SetPos(m_ns_pos_x, m_pos_y);
		m_ns_bun_number.CalcOffsetGab();
		m_ns_bun_number.SetScale(m_scale * 0.84f);
        
		m_ew_si_number.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
		// The x given here is only a start value; make_location_offset overwrites it with SetPosX,
		// and only y stays as set here.
		m_ew_si_number.SetPos(m_ew_pos_x, m_pos_y);
		m_ew_si_number.CalcOffsetGab();
		m_ew_si_number.SetScale(m_scale * 0.84f);
		
		m_ew_bun_number.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_LEFT);
		m_ew_bun_number.SetPos(m_ew_pos_x, m_pos_y);
		m_ew_bun_number.CalcOffsetGab();
		m_ew_bun_number.SetScale(m_scale * 0.84f);
		
		
		// Unit icons are picked per language by name suffix from the bitmap manager.
		if(CompassActi.ms_display_in_eng || default_lang.equals("de")) 
		{	
			m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
	    	m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon"));
	    	
			m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
			m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon"));
		}
		else 
		{
			if(default_lang.equals("ja"))
			{
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_jp"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_jp"));
			}
			else if(default_lang.equals("ko"))
			{
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_kr"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_kr"));
			}
			else if(default_lang.equals("zh"))
			{
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_zh"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_zh"));
			}
		}

	}
	/**
	 * Reloads fonts and unit icons on the existing drawers instead of building new ones, so their
	 * numbers and positions are kept.
	 */
	private void read_num_bitmap()
	{
		// The float drawers only get their font bitmaps reset; no font setter is called on them
		// here.
		m_ns_cho_floatNumber.reset_font_bitmap();
		m_ew_cho_floatNumber.reset_font_bitmap();
		
		
		String default_lang = Locale.getDefault().getLanguage();	
		if(CompassActi.ms_display_in_eng || default_lang.equals("de")) 
		{
			m_ns_si_number.set_en_font();
			m_ns_bun_number.set_en_font();
			
			m_ew_si_number.set_en_font();
			m_ew_bun_number.set_en_font();
			

	    	m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
	    	m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon"));
	    	
			m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do"));
			m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon"));
		}
		else 
		{
			if(default_lang.equals("ja"))
			{
				m_ns_si_number.set_jp_font();
				m_ns_bun_number.set_jp_font();
				
				m_ew_si_number.set_jp_font();
				m_ew_bun_number.set_jp_font();
				
				
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_jp"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_jp"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_jp"));
				
			}
			else if(default_lang.equals("ko"))
			{
				m_ns_si_number.set_kr_font();
				m_ns_bun_number.set_kr_font();
				
				m_ew_si_number.set_kr_font();
				m_ew_bun_number.set_kr_font();
				
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_kr"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_kr"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_kr"));
				
			}
			else if(default_lang.equals("zh"))
			{
				m_ns_si_number.set_zh_font();
				m_ns_bun_number.set_zh_font();
				
				m_ew_si_number.set_zh_font();
				m_ew_bun_number.set_zh_font();
				
				m_ns_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
	    		m_ns_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_zh"));
	    		
				m_ew_si_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("angle_do_zh"));
				m_ew_bun_number.SetUnitBitmap(ms_bitmap_mgr.get_clip_bitmap("bun_icon_zh"));
				
			}
		}
	}
	
	
	private void read_text_bitmap()
	{
		String default_lang = Locale.getDefault().getLanguage();	
		// The English flag is tested on its own here, unlike the other methods, because German has
		// its own east bitmap and shares the other three.
		if(CompassActi.ms_display_in_eng)
		{
			m_e_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_east");
			m_w_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_west");
			m_s_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_south");
			m_n_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_north");
		
		}
		else if(default_lang.equals("de"))
		{
			m_e_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_east_de");
			m_w_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_west");
			m_s_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_south");
			m_n_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_north");
		}
		else 
		{
			if(default_lang.equals("ja"))
			{
				m_e_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_east_jp");
				m_w_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_west_jp");
				m_s_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_south_jp");
				m_n_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_north_jp");
				
			}
			else if(default_lang.equals("ko"))
			{
				m_e_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_east_kr");
				m_w_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_west_kr");
				m_s_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_south_kr");
				m_n_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_north_kr");
				
			}
			else if(default_lang.equals("zh"))
			{
				m_e_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_east_zh");
				m_w_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_west_zh");
				m_s_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_south_zh");
				m_n_bitmap = ms_bitmap_mgr.get_clip_bitmap("l_north_zh");
				
			}
		}			
	}
	/**
	 * Runs the layout before reloading bitmaps; make_location_offset uses the numbers from the
	 * last update, so widths match what is shown.
	 */
	public void  refresh_display()
	{
		set_pos();
		make_location_offset();
		
		read_num_bitmap();
		
		read_text_bitmap();

	}
	// splits decimal degrees into degrees, minutes and seconds
	private void make_location_value(double latitude, double longitude)
	{
		// A latitude of exactly 0 is shown as SOUTH, since only values above 0 count as NORTH.
		if(latitude > 0)
		{
			m_ns = NEWS.NORTH;
		}
		else
		{
			m_ns = NEWS.SOUTH;
			latitude = -latitude;
		}
		
		// Worked example: -37.5125 becomes SOUTH and 37.5125, so si = 37, bun = 0.5125 × 60 =
		// 30.75, bun_i = 30 and cho = 0.75 × 60 = 45.0. Casting to int truncates, which gives
		// floor because the value is already positive.
		int si = (int)latitude;
		double bun = (latitude - si)* 60.f;
		int bun_i = (int)bun;
		float cho = (float)((bun - bun_i) * 60);
		
		m_ns_si_number.SetNumber(si);
		m_ns_bun_number.SetNumber(bun_i);
		m_ns_cho_floatNumber.set_number(cho); 
		

		// Longitude follows the same rule: 0 is shown as WEST.
		if(longitude > 0)
		{
			m_ew = NEWS.EAST;
		}
		else
		{
			m_ew = NEWS.WEST;
			longitude = - longitude;
		}
		
		
		si = (int)longitude;
		bun = (longitude - si)* 60.f;
		bun_i = (int)bun;
		
		cho = (float)((bun - bun_i) * 60);
		
		m_ew_si_number.SetNumber(si);
		m_ew_bun_number.SetNumber(bun_i);
		m_ew_cho_floatNumber.set_number(cho);
	}
	/**
	 * Places each drawer after the previous one, using the current width of its number times
	 * _NUM_SIZE, plus fixed gaps.
	 */
	private void make_location_offset()
	{
		
		float num_size;
		
		
		m_ns_si_number.SetPosX(m_ns_pos_x + m_ns_si_offset);
		num_size = m_ns_si_number.get_size() * _NUM_SIZE;
		// Gap of 18 after the first number. Example for the English layout: if get_size() returns
		// 2, the width is 48, so m_ns_bun_offset = 20 + 48 + 18 = 86.
		m_ns_bun_offset = m_ns_si_offset + num_size +  18;
		
		
		m_ns_bun_number.SetPosX(m_ns_pos_x + m_ns_bun_offset);
		num_size = m_ns_bun_number.get_size() * _NUM_SIZE;
		// The float number starts 3 units back from the end of the previous one; continuing the
		// example with size 2, m_ns_cho_offset = 86 + 48 - 3 = 131.
		m_ns_cho_offset = m_ns_bun_offset + num_size - 3;
		
		
		m_ns_cho_floatNumber.set_pos_x(m_ns_pos_x + m_ns_cho_offset);
		num_size = m_ns_cho_floatNumber.get_size() * _NUM_SIZE;
		
		
		
	
		// The east-west group starts after the float number plus the gap; if its get_size()
		// returns 4, the width is 96 and m_ew_pos_x = 110 + 131 + 96 + 130 = 467.
		m_ew_pos_x = m_ns_pos_x + m_ns_cho_offset + num_size + m_ns_ew_gab;
		

		
		// The east-west chain repeats the same steps with its own si offset, ending at
		// m_ew_cho_offset.
		m_ew_si_number.SetPosX(m_ew_pos_x + m_ew_si_offset);
		num_size = m_ew_si_number.get_size() * _NUM_SIZE;
		m_ew_bun_offset = m_ew_si_offset + num_size + 18;
		
		
		m_ew_bun_number.SetPosX(m_ew_pos_x + m_ew_bun_offset);
		num_size = m_ew_bun_number.get_size() * _NUM_SIZE;
		m_ew_cho_offset = m_ew_bun_offset + num_size - 3;
		
		
		
		m_ew_cho_floatNumber.set_pos_x(m_ew_pos_x + m_ew_cho_offset);
	
	}
}
