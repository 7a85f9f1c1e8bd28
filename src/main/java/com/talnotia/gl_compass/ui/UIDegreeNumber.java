/*
 * Draws the compass heading readouts: a magnetic heading number with a degree mark and an
 * eight-way direction word, plus an optional smaller true-north readout with its own label. The
 * constructor loads the images, then computes the layout, then configures the two number drawers.
 * That order matters because InitTextDrawer reads the offsets that ApplyLevelOrNor sets. Each
 * frame, update recomputes the numbers, the direction sectors and the horizontal positions,
 * reloading the images and layout when CompassActi.ms_prefer_toggle is raised. draw then renders
 * from the state update left behind, showing the true-north group only when m_delination differs
 * from -9999 and true heading display is on.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.NumberDrawer;
import com.talnotia.gl_compass.ui.core.NumberDrawer_w;
import com.talnotia.gl_compass.ui.core.UIView;

import lib.basicapp.util.Point2;
import lib.basicapp.util.util;

public class UIDegreeNumber extends UIView{

	Point2 m_pos_mn_do = new Point2();
	Point2 m_pos_mn_char = new Point2();
	public static float ms_lower_pos_y;//남북방향 위치
	float m_added_pos_y_mn;//상하+남북방향 위치
	float m_added_pos_x_tn;//좌우+진북방향 위치
	float m_added_pos_y_tn;//상하+(남북방향+진북방향) 위치
	
	//mn : 남북 방향
	NumberDrawer_w m_number_drawer_mn = new NumberDrawer_w();
	BitmapMgrCore.ClipTexture m_angle_do_bitmap;//degree이미지
	BitmapMgrCore.ClipTexture m_east_bitmap;
	BitmapMgrCore.ClipTexture m_west_bitmap;
	BitmapMgrCore.ClipTexture m_south_bitmap;
	BitmapMgrCore.ClipTexture m_north_bitmap;
	BitmapMgrCore.ClipTexture m_northeast_bitmap;
	BitmapMgrCore.ClipTexture m_northwest_bitmap;
	BitmapMgrCore.ClipTexture m_southeast_bitmap;
	BitmapMgrCore.ClipTexture m_southwest_bitmap;

	Point2 m_pos_tn = new Point2();
	Point2 m_pos_do_tn = new Point2();
	Point2 m_pos_char_tn = new Point2();
	Point2 m_pos_word_tn = new Point2();
	//tn : true-north
	NumberDrawer_w m_number_drawer_tn = new NumberDrawer_w();
	BitmapMgrCore.ClipTexture m_word_tn_bitmap;//'진북'

	/**
	 * Per-frame horizontal offsets for the magnetic readout: a1 depends on the digit count, b1
	 * moves the number and degree mark left for wider direction words, and c1 moves the word back
	 * right.
	 */
	float m_a1,m_b1,m_c1;
	/**
	 * Same roles as a1/b1/c1 for the true-north readout, with smaller values to match its 0.56
	 * scale.
	 */
	float m_a2,m_b2,m_c2;
	/**
	 * Eight 45-degree sectors; update picks one for each readout and draw maps it to the matching
	 * direction image.
	 */
	enum DIR {EAST,WEST,SOUTH,NORTH,NORTH_EAST,NORTH_WEST,SOUTH_EAST,SOUTH_WEST};
	DIR m_news1 = DIR.NORTH;
	DIR m_news2 = DIR.NORTH;
	
	final float m_scale = 1;
	final float m_scale2 = 0.56f;
	
	/**
	 * Extra vertical pixel added to the true-north rows (and, in InitTextDrawer only, the magnetic
	 * rows); it is 0 in level mode and 1 otherwise.
	 */
	float m_gap_for_tn = 1;

	/**
	 * The order is required: ApplyBitmap fills the textures, and ApplyLevelOrNor sets the offsets
	 * that InitTextDrawer uses to place the drawers.
	 */
	public UIDegreeNumber()
	{
		ApplyBitmap();
		ApplyLevelOrNor();
		InitTextDrawer();
	}
	private void InitTextDrawer()
	{
		// The y values here add m_gap_for_tn to the magnetic rows, unlike ApplyLevelOrNor and
		// update, so the first frame can sit one pixel off from later layouts.
		m_pos.Set(505,813+m_added_pos_y_mn+ms_lower_pos_y+39+5+m_gap_for_tn-10);
		m_pos_mn_do.Set(521, 792+m_added_pos_y_mn+ms_lower_pos_y+39+5 +m_gap_for_tn-10);
		m_pos_mn_char.Set(595, 813+m_added_pos_y_mn+ms_lower_pos_y+39+5+m_gap_for_tn-10);
		m_number_drawer_mn.set_w_font();
		// Right alignment pins the number's right edge to x, so update shifts x right as the digit
		// count grows.
		m_number_drawer_mn.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT);
		m_number_drawer_mn.SetPos(m_pos.x, m_pos.y);
		// Called after SetPos and before SetScale, in the same order for both drawers.
		m_number_drawer_mn.CalcOffsetGab();
		m_number_drawer_mn.SetScale(m_scale);
		m_number_drawer_mn.set_draw_color(0XFFFFFFFF);	
		

		m_pos_tn.Set(862 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
		m_pos_do_tn.Set(873 + m_added_pos_x_tn, 803+m_added_pos_y_tn+ms_lower_pos_y+54+5 +m_gap_for_tn-10);
		m_pos_char_tn.Set(912+ m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
		m_pos_word_tn.Set(882 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54-38.5f+5-10);
		m_number_drawer_tn.set_w_font();
		m_number_drawer_tn.SetAlignType(NumberDrawer.ALIGN_TYPE.ALIGN_TYPE_RIGHT);
		m_number_drawer_tn.SetPos(m_pos_tn.x, m_pos_tn.y);
		m_number_drawer_tn.CalcOffsetGab();
		m_number_drawer_tn.SetScale(m_scale2);
		m_number_drawer_tn.set_draw_color(0XFFFFFFFF);
	}
	
	/**
	 * Each field is refetched on every call, so toggling the language takes effect on the next
	 * update that sees ms_prefer_toggle.
	 */
	public void ApplyBitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_angle_do_bitmap = ms_bitmap_mgr.get_clip_bitmap("angle_do");
			m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("east");
			m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("west");
			m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("south");
			m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("north");
			m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("northeast");
			m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("northwest");
			m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("southeast");
			m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("southwest");
			m_word_tn_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_heading");
		}
		else
		{
			m_angle_do_bitmap = ms_bitmap_mgr.get_clip_bitmap("angle_do");
			m_east_bitmap = ms_bitmap_mgr.get_clip_bitmap("east_kr");
			m_west_bitmap = ms_bitmap_mgr.get_clip_bitmap("west_kr");
			m_south_bitmap = ms_bitmap_mgr.get_clip_bitmap("south_kr");
			m_north_bitmap = ms_bitmap_mgr.get_clip_bitmap("north_kr");
			m_northeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("northeast_kr");
			m_northwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("northwest_kr");
			m_southeast_bitmap = ms_bitmap_mgr.get_clip_bitmap("southeast_kr");
			m_southwest_bitmap = ms_bitmap_mgr.get_clip_bitmap("southwest_kr");
			m_word_tn_bitmap = ms_bitmap_mgr.get_clip_bitmap("true_heading_kr");
		}
	}
	
	/**
	 * One-shot request, armed by ApplyLevelOrNor in non-level mode with true heading on, for
	 * update to move the true-north group once m_delination is no longer -9999; it stays armed
	 * until that happens.
	 */
	boolean m_tn_9999_toggle = false;
	
	/**
	 * In non-level mode m_added_pos_x_tn and m_added_pos_y_tn are not reset, so they keep whatever
	 * level mode or the one-shot relayout in update last set.
	 */
	public void ApplyLevelOrNor()
	{
		if(CompassActi.ms_display_level)
		{
			ms_lower_pos_y = -32;
			m_added_pos_y_mn = -560;
			m_added_pos_x_tn = 0;
			m_added_pos_y_tn = -560;
			m_gap_for_tn = 0;
		}
		else
		{
			if(CompassActi.ms_display_true_heading)
				m_tn_9999_toggle = true;
			ms_lower_pos_y = -110;
			m_added_pos_y_mn = -32;
			m_gap_for_tn = 1;
		}
		// Only y matters here for the magnetic row; update overwrites the x values every frame
		// from the digit and sector offsets.
		m_pos.Set(505,813+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);
		m_pos_mn_do.Set(521, 792+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);
		m_pos_mn_char.Set(595, 813+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);

		m_pos_tn.Set(862 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
		m_pos_do_tn.Set(873 + m_added_pos_x_tn, 803+m_added_pos_y_tn+ms_lower_pos_y+54+5 +m_gap_for_tn-10);
		m_pos_char_tn.Set(912+ m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
		m_pos_word_tn.Set(882 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54-38.5f+5-10);
	}
	
	@Override
	public boolean update(float i_elapsed_second)
	{
		// A preference change reloads the images and layout once, then clears the shared flag so
		// later frames skip this step.
		if(CompassActi.ms_prefer_toggle)
		{
			ApplyBitmap();
			ApplyLevelOrNor();
			CompassActi.ms_prefer_toggle = false;
		}
		// Runs at most once per arming: it moves the true-north group left by 347 and down by 50,
		// and moves the magnetic row up by 13 more.
		if(m_tn_9999_toggle && !CompassActi.ms_display_level && ms_gameApp.m_delination != -9999 && CompassActi.ms_display_true_heading)
		{
			ms_lower_pos_y = -110;
			m_added_pos_y_mn = -45;
			m_added_pos_x_tn = -347;
			m_added_pos_y_tn = 50;
			
			m_pos.Set(505,813+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);
			m_pos_mn_do.Set(521, 792+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);
			m_pos_mn_char.Set(595, 813+m_added_pos_y_mn+ms_lower_pos_y+39+5-10);

			m_pos_tn.Set(862 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
			m_pos_do_tn.Set(873 + m_added_pos_x_tn, 803+m_added_pos_y_tn+ms_lower_pos_y+54+5 +m_gap_for_tn-10);
			m_pos_char_tn.Set(912+ m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54+5+m_gap_for_tn-10);
			m_pos_word_tn.Set(882 + m_added_pos_x_tn, 813+m_added_pos_y_tn+ms_lower_pos_y+54-38.5f+5-10);
			
			m_tn_9999_toggle = false;
		}
		
		//***** m_number_drawer_mn
		int display_degree =(int)util.NormalizeRange( 360-ms_gameApp.GetAngleDegree() ,360);
		m_number_drawer_mn.SetNumber(display_degree);
		// A right-aligned number grows to the left, so the anchor moves 25 px right per extra
		// digit: 0 for one digit, 25 for two, 50 for three.
		if(display_degree<10)
			m_a1 = 0;
		else if(display_degree<100)
			m_a1 = 25;
		else
			m_a1 = 50;
		// The sector uses the float angle, not the truncated int, so the word switches at exact
		// 22.5-degree boundaries.
		float display_news =360-ms_gameApp.GetAngleDegreeF();
		display_news = util.NormalizeRange(display_news ,360);
		// Sectors are 45 degrees wide and centred on each direction, so 337.5 and above wraps back
		// to NORTH, and 22.5 up to 67.5 is NORTH_EAST.
		if(display_news<22.5f)
		{
			m_news1 = DIR.NORTH;
			m_b1 = 0;
			m_c1 = 0;
		}
		else if(display_news<67.5f)
		{
			m_news1 = DIR.NORTH_EAST;
			m_b1 = -31;
			m_c1 = 33;
		}
		else if(display_news<112.5f)
		{
			m_news1 = DIR.EAST;
			m_b1 = 0;
			m_c1 = 0;
		}
		else if(display_news<157.5f)
		{
			m_news1 = DIR.SOUTH_EAST;
			m_b1 = -31;
			m_c1 = 33;
		}
		else if(display_news<202.5f)
		{
			m_news1 = DIR.SOUTH;
			m_b1 = 0;
			m_c1 = 0;
		}
		else if(display_news<247.5f)
		{
			m_news1 = DIR.SOUTH_WEST;
			m_b1 = -46;
			m_c1 = 43;
		}
		else if(display_news<292.5f)
		{
			m_news1 = DIR.WEST;
			m_b1 = -7;
			m_c1 = 6;
		}
		else if(display_news<337.5f)
		{
			m_news1 = DIR.NORTH_WEST;
			m_b1 = -46;
			m_c1 = 43;
		}
		else
		{
			m_news1 = DIR.NORTH;
			m_b1 = 0;
			m_c1 = 0;
		}
		// Worked example: at 270, a1=50 and WEST gives b1=-7 and c1=6, so the number sits at
		// x=548, the degree mark at 564 and the word at 644.
		m_number_drawer_mn.SetPos(505 + m_a1 + m_b1, m_pos.y);
		m_pos_mn_do.x = 521 + m_a1 + m_b1;
		m_pos_mn_char.x = 595 + m_a1 + m_b1 + m_c1;

		
		//***** m_number_drawer_tn
		if(CompassActi.ms_display_true_heading)
		{
			int display_degree_tn =(int)util.NormalizeRange((360-ms_gameApp.GetAngleDegree_tn()) ,360);
			m_number_drawer_tn.SetNumber(display_degree_tn);
			// Offsets of 15 and 30 per digit count, used instead of 25 and 50 because this number
			// is drawn at the smaller m_scale2.
			if(display_degree_tn<10)
				m_a2 = 0;
			else if(display_degree_tn<100)
				m_a2 = 15;
			else
				m_a2 = 30;
			
			float display_news_tn =360-ms_gameApp.GetAngleDegreeF_tn();
			display_news_tn = util.NormalizeRange(display_news_tn,360);
			if(display_news_tn<22.5f)
			{
				m_news2 = DIR.NORTH;
				m_b2 = 0;
				m_c2 = 0;
			}
			else if(display_news_tn<67.5f)
			{
				m_news2 = DIR.NORTH_EAST;
				m_b2 = -20;
				m_c2 = 21;
			}
			else if(display_news_tn<112.5f)
			{
				m_news2 = DIR.EAST;
				m_b2 = 0;
				m_c2 = 0;
			}
			else if(display_news_tn<157.5f)
			{
				m_news2 = DIR.SOUTH_EAST;
				m_b2 = -20;
				m_c2 = 21;
			}
			else if(display_news_tn<202.5f)
			{
				m_news2 = DIR.SOUTH;
				m_b2 = 0;
				m_c2 = 0;
			}
			else if(display_news_tn<247.5f)
			{
				m_news2 = DIR.SOUTH_WEST;
				m_b2 = -27;
				m_c2 = 26;
			}
			else if(display_news_tn<292.5f)
			{
				m_news2 = DIR.WEST;
				m_b2 = -4;
				m_c2 = 3;
			}
			else if(display_news_tn<337.5f)
			{
				m_news2 = DIR.NORTH_WEST;
				m_b2 = -27;
				m_c2 = 26;
			}
			else
			{
				m_news2 = DIR.NORTH;
				m_b2 = 0;
				m_c2 = 0;
			}
			// m_added_pos_x_tn is added every frame so that the one-shot left shift made in update
			// carries over into the per-frame x positions.
			m_number_drawer_tn.SetPos(862 + m_a2 + m_b2+ m_added_pos_x_tn, m_pos_tn.y);
			m_pos_do_tn.x = 873 + m_a2 + m_b2 + m_added_pos_x_tn;
			m_pos_char_tn.x = 912 + m_a2 + m_b2 + m_c2 + m_added_pos_x_tn;
		}
		// Always returns false.
		return false;
	}
	@Override
	public void draw(GameRenderer canvas)
	{
		m_number_drawer_mn.draw(canvas);
		drawBitmap(canvas,m_angle_do_bitmap,m_pos_mn_do.x,m_pos_mn_do.y,m_scale,m_scale,0,1);
		
		switch(m_news1)
		{
			case NORTH_WEST 	: drawBitmap(canvas,m_northwest_bitmap,m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case NORTH_EAST : drawBitmap(canvas,m_northeast_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case SOUTH_WEST : drawBitmap(canvas,m_southwest_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case SOUTH_EAST : drawBitmap(canvas,m_southeast_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case NORTH : drawBitmap(canvas,m_north_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case EAST : drawBitmap(canvas,m_east_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case WEST : drawBitmap(canvas,m_west_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
			case SOUTH : drawBitmap(canvas,m_south_bitmap, m_pos_mn_char.x,m_pos_mn_char.y,m_scale,m_scale,0,1);break;
		}
		// The whole true-north group, including its label word, is skipped while m_delination is
		// -9999, even if update already computed it.
		if(ms_gameApp.m_delination != -9999 && CompassActi.ms_display_true_heading)
		{
			// The label is drawn at full scale with 0.9 as its last argument, where the other
			// images pass 1.
			drawBitmap(canvas,m_word_tn_bitmap, m_pos_word_tn.x,m_pos_word_tn.y,1, 1,0,0.9f);
			
			m_number_drawer_tn.draw(canvas);
			drawBitmap(canvas,m_angle_do_bitmap, m_pos_do_tn.x,m_pos_do_tn.y,m_scale2, m_scale2,0,1);
			
			switch(m_news2)
			{
			
			case NORTH_WEST 	: drawBitmap(canvas,m_northwest_bitmap, m_pos_char_tn.x,m_pos_char_tn.y,m_scale2, m_scale2,0,1);break;
			case NORTH_EAST : drawBitmap(canvas,m_northeast_bitmap, m_pos_char_tn.x,m_pos_char_tn.y,m_scale2, m_scale2,0,1);break;
			case SOUTH_WEST : drawBitmap(canvas,m_southwest_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			case SOUTH_EAST : drawBitmap(canvas,m_southeast_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			case NORTH : drawBitmap(canvas,m_north_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			case EAST : drawBitmap(canvas,m_east_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			case WEST : drawBitmap(canvas,m_west_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			case SOUTH : drawBitmap(canvas,m_south_bitmap, m_pos_char_tn.x,m_pos_char_tn.y, m_scale2, m_scale2,0,1);break;
			}	
		}
	}
}
