/*
 * Draws a settings button at a fixed screen position, drawing it through drawBitmapColor while
 * pressed. On click it plays the click sound and opens preferences.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

public class UIButtonSetting extends UIView {
	// bitmap 
    BitmapMgrCore.ClipTexture m_setting_mark_bitmap = ms_bitmap_mgr.get_clip_bitmap("setting_icon");

	public UIButtonSetting() {
		m_pos.Set(162, 1195);
		m_size.Set(m_setting_mark_bitmap.getWidth(), m_setting_mark_bitmap.getHeight());
	}

	@Override
	public void draw(GameRenderer canvas) { 
		// Both states skip drawing if the bitmap lookup gave null, and both share a point offset
		// by half the icon's size from m_pos.
		if (!m_bPressed) {    
			if (m_setting_mark_bitmap != null)
				drawBitmap(canvas, m_setting_mark_bitmap, m_pos.x + m_setting_mark_bitmap.getWidth() * 0.5f, m_pos.y + m_setting_mark_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0);
		} else {
			if (m_setting_mark_bitmap != null)
				drawBitmapColor(canvas, m_setting_mark_bitmap, m_pos.x + m_setting_mark_bitmap.getWidth() * 0.5f, m_pos.y + m_setting_mark_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, -26986);
		}
	}

@Override
	public void execute() { 
		ms_gameApp.RequestClickSound();
		ms_gameApp.show_preference(); 
	}

}
