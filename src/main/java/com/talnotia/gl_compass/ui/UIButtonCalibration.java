/*
 * Draws a calibration button whose icon follows the app's current accuracy level, and opens
 * calibration when clicked. Each frame, draw picks one of three clip bitmaps by
 * ms_gameApp.m_accuracy_value. When idle it draws that bitmap plainly, and while pressed it draws
 * it through drawBitmapColor. execute plays the click sound, then asks for the calibration screen.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

public class UIButtonCalibration extends UIView {
	// bitmap
	BitmapMgrCore.ClipTexture m_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark1");
	BitmapMgrCore.ClipTexture m_cali2_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark2");
	BitmapMgrCore.ClipTexture m_cali3_bitmap = ms_bitmap_mgr.get_clip_bitmap("cali_mark3");
	
	public UIButtonCalibration() {
		m_pos.Set(322, 1195);
		// The hit area uses the first bitmap's size for all three marks.
		m_size.Set(m_cali_bitmap.getWidth(), m_cali_bitmap.getHeight());   
	}
	
    @Override
    public void draw(GameRenderer canvas) {
		if (!m_bPressed) {
			// Value 1 maps to the third mark and 3 maps to the first. Any value outside 1 to 3
			// draws nothing at all.
			switch(ms_gameApp.m_accuracy_value) {
			case 1:
				drawBitmap(canvas, m_cali3_bitmap, m_pos.x + m_cali3_bitmap.getWidth() * 0.5f, m_pos.y + m_cali3_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0);
				break;					
			case 2:
				drawBitmap(canvas, m_cali2_bitmap, m_pos.x + m_cali2_bitmap.getWidth() * 0.5f, m_pos.y + m_cali2_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0);
				break;				
			case 3:
				drawBitmap(canvas, m_cali_bitmap, m_pos.x + m_cali_bitmap.getWidth() * 0.5f, m_pos.y + m_cali_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0);
				break;
			}
        } else {
			// This uses the same mapping as the idle branch, with the extra constant passed to
			// drawBitmapColor.
			switch(ms_gameApp.m_accuracy_value) {
			case 1:
				drawBitmapColor(canvas, m_cali3_bitmap, m_pos.x + m_cali3_bitmap.getWidth() * 0.5f, m_pos.y + m_cali3_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, -26986);
				break;					
			case 2:
				drawBitmapColor(canvas, m_cali2_bitmap, m_pos.x + m_cali2_bitmap.getWidth() * 0.5f, m_pos.y + m_cali2_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, -26986);
				break;				
			case 3:
				drawBitmapColor(canvas, m_cali_bitmap, m_pos.x + m_cali_bitmap.getWidth() * 0.5f, m_pos.y + m_cali_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, -26986);
				break;
        	}
		}
    }

 
    // call back
    public void execute() {
		ms_gameApp.RequestClickSound();
		ms_gameApp.show_calibration(); 
    }
}
