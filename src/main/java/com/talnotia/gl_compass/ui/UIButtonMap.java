/*
 * Draws a map button at a fixed screen position. When clicked, it plays the click sound and then
 * requests the map.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

public class UIButtonMap extends UIView {
	// bitmap
	BitmapMgrCore.ClipTexture m_map_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("map_icon");

	
	public UIButtonMap() {
		m_pos.Set(482, 1195);
		m_size.Set(m_map_icon_bitmap.getWidth(), m_map_icon_bitmap.getHeight());
	}
	
	@Override
	public void draw(GameRenderer canvas) {
		// Both states draw at the same point, offset from m_pos by half the bitmap's size. Only
		// the pressed state goes through drawBitmapColor.
		if (!m_bPressed) {
			if (m_map_icon_bitmap != null)
				drawBitmap(canvas, m_map_icon_bitmap, m_pos.x + m_map_icon_bitmap.getWidth() * 0.5f, m_pos.y + m_map_icon_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0);
		} else {
			if (m_map_icon_bitmap != null)
				drawBitmapColor(canvas, m_map_icon_bitmap, m_pos.x + m_map_icon_bitmap.getWidth() * 0.5f, m_pos.y + m_map_icon_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, -26986);
		}
	}

	@Override
	public void execute() {
		// show map
		ms_gameApp.RequestClickSound();
		ms_gameApp.RequestMap();
	}

}
