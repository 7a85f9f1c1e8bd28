/*
 * Draws the main dial: a background rectangle, a gauge bitmap rotated by the heading and, when
 * CompassActi.ms_display_level is on, a cross line with a circle that follows tilt. update eases
 * the circle toward a target derived from the orientation readings of ms_gameApp.m_mainMode. draw
 * reads the circle position it leaves behind. The dial centre sits at y 781 with the level display
 * on and at 703 with it off. refresh_display recentres the circle and reloads the bitmaps for the
 * language.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIMainDivision extends UIView
{
	BitmapMgrCore.ClipTexture m_rot_gage_bitmap = null;
	BitmapMgrCore.ClipTexture m_level_cross_line_bitmap = null;
	BitmapMgrCore.ClipTexture m_level_circle_bitmap = null;
	BitmapMgrCore.ClipTexture m_long_rectangle_bitmap = null;
	float m_draw_pos_x, m_draw_pos_y;
	
	
	/**
	 * Largest offset of the circle from the dial centre on each axis.
	 */
	final float ABS_VALUE = 115;
	float m_level_circle_pos_x, m_level_circle_pos_y;
	/**
	 * Speed toward the target, proportional to the remaining distance; it is only read within
	 * UpdateLevel.
	 */
	float m_level_circle_accel_x, m_level_circle_accel_y;
	float m_level_circle_target_x, m_level_circle_target_y;
	
	public UIMainDivision()
	{
		set_draw_pos();
		// Must follow set_draw_pos, because the circle starts at the dial centre.
		set_level_draw_pos();
		read_bitmap();
	}
	
	private void set_draw_pos()
	{
		if(CompassActi.ms_display_level)
		{
			m_draw_pos_x = 540;
			m_draw_pos_y = 781;
		}
		else
		{
			m_draw_pos_x = 540;
			m_draw_pos_y = 703;
		}
	}
	private void read_bitmap()
	{
		if(CompassActi.ms_display_in_eng)
		{
			m_rot_gage_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage");
			m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line");
			m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle");
			m_long_rectangle_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle");
		}
		else
		{
			String lang = Locale.getDefault().getLanguage();
			if(lang.equals("ja"))
			{
				m_rot_gage_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_jp");
				m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line_jp");
				m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle_jp");
				m_long_rectangle_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle_jp");
			}
			else if(lang.equals("ko"))
			{
				m_rot_gage_bitmap = ms_bitmap_mgr.get_clip_bitmap("rot_gage_kr");
				m_level_cross_line_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cross_line_kr");
				m_level_circle_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_circle_kr");
				m_long_rectangle_bitmap = ms_bitmap_mgr.get_clip_bitmap("long_rectangle_kr");
			}
		}
	}
	private void set_level_draw_pos()
	{
		m_level_circle_pos_x = m_draw_pos_x;
		m_level_circle_pos_y = m_draw_pos_y;
	}
	
	public void refresh_display()
	{
		set_draw_pos();
		// Puts the circle back at the new centre, so it slides to the tilt target again over the
		// following updates.
		set_level_draw_pos();
		read_bitmap();
	}
	
	@Override
	public boolean update(float dt) 
	{
		UpdateLevel(dt);
		
		return false;
	}

	@Override
	public void draw(GameRenderer renderer) 
	{
		// The rectangle is drawn first, 394 above the dial centre, and the rotated gauge follows
		// it.
		drawBitmap(renderer, m_long_rectangle_bitmap, m_draw_pos_x, m_draw_pos_y-394, 1f, 1f, 0);
		
		//회전하는 자침 -> 지구가상한다..
		drawBitmap(renderer, m_rot_gage_bitmap, m_draw_pos_x, m_draw_pos_y, 1f, 1f, ms_gameApp.GetAngleDegreeF(), 1);
		
		if(CompassActi.ms_display_level)
		{
			// The cross line and circle come after the gauge and are drawn only with the level
			// display on.
			drawBitmap(renderer, m_level_cross_line_bitmap, m_draw_pos_x, m_draw_pos_y, 1f, 1f, 0);
			drawBitmap(renderer, m_level_circle_bitmap, m_level_circle_pos_x, m_level_circle_pos_y, 1f, 1f, 0);
		}
	}
	
	void UpdateLevel(float dt)
	{
		//경사각표시
		float x = ms_gameApp.m_mainMode.orien_sensor_x() * 2.3f;
		// The reading is scaled by 2.3 and then clamped: 30 gives 69, while 60 gives 138 and is
		// clamped to 115.
		if(x < -ABS_VALUE) x = -ABS_VALUE;
		else if(x > ABS_VALUE) x = ABS_VALUE;
		// x is negated and y below is not, so the circle moves against the x reading and with the
		// y reading.
		m_level_circle_target_x = m_draw_pos_x + (-x);
		
		// Both branches move pos by (target - pos) * 8 * dt. With pos 540, target 600 and dt 0.05,
		// the circle moves 24 to 564, closing part of the gap each frame so it slows as it nears
		// the target.
		if(m_level_circle_pos_x > m_level_circle_target_x)
		{
			m_level_circle_accel_x = (m_level_circle_pos_x - m_level_circle_target_x) * 8;
			m_level_circle_pos_x -= (m_level_circle_accel_x * dt);
		}
		else
		{
			m_level_circle_accel_x = (m_level_circle_target_x - m_level_circle_pos_x) * 8;
			m_level_circle_pos_x += (m_level_circle_accel_x * dt);
		}
		
		
		float y = ms_gameApp.m_mainMode.orien_sensor_y() * 2.3f;
		if(y < -ABS_VALUE) y = -ABS_VALUE;
		else if(y > ABS_VALUE) y = ABS_VALUE;
		// The same scale, clamp and easing are used as for x.
		m_level_circle_target_y = m_draw_pos_y + y;
		
		if(m_level_circle_pos_y > m_level_circle_target_y)
		{
			m_level_circle_accel_y = (m_level_circle_pos_y - m_level_circle_target_y) * 8;
			m_level_circle_pos_y -= (m_level_circle_accel_y * dt);
		}
		else
		{
			m_level_circle_accel_y = (m_level_circle_target_y - m_level_circle_pos_y) * 8;
			m_level_circle_pos_y += (m_level_circle_accel_y * dt);
		}
	}

	@Override
	public boolean CheckClick(float x, float y)
	{
		return false;
	}

}
