/*
 * Draws a rating button that, after its first click, cross-fades at intervals between two icons,
 * and sends each click to whichever icon is more visible. update advances the timer and the two
 * alphas that draw reads, and execute compares those same alphas to pick the request.
 */
package com.talnotia.gl_compass.ui;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

public class UIButtonRating extends UIView {
	/**
	 * Starts far above the 60-unit threshold, so the first update after the first click starts a
	 * fade at once.
	 */
	float m_elap = 999.0f;
	int m_cmd = 0;
	float m_alpha = 1.0f;
	float m_alpha2 = 0.0f;
    BitmapMgrCore.ClipTexture m_rating_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("rating_icon");
    BitmapMgrCore.ClipTexture m_rf_ibutton_bitmap = ms_bitmap_mgr.get_clip_bitmap("rf_ibutton_con");
    boolean m_rating_button_clicked = false;
    boolean m_change_toggle = false;
    
    public UIButtonRating() {
		m_pos.Set(802, 1195);
		m_size.Set(m_rating_icon_bitmap.getWidth(), m_rating_icon_bitmap.getHeight());
	}

	@Override
    public boolean update(float elapsedTime) {
		if (m_rating_button_clicked) {
			m_elap += elapsedTime;
			if (m_elap > 60.0f) {
				m_change_toggle = true;
				m_elap = 0.0f;
			}
			if (m_change_toggle) {
				switch (m_cmd) {
				case 0:					
					// The alphas move by 0.6 per unit of elapsed time, so a full fade takes about
					// 1.67 units. For example, elapsedTime 0.5 takes m_alpha from 1.0 to 0.7.
					m_alpha -= 0.6f * elapsedTime;
					m_alpha2 += 0.6f * elapsedTime;
					// Clamping and clearing m_change_toggle halt the fade until m_elap next passes
					// 60. Flipping m_cmd makes the next fade run the other way.
					if (m_alpha < 0.0f) {
						m_alpha = 0.0f;
						m_alpha2 = 1.0f;
						m_change_toggle = false;
						m_cmd = 1;					
					}
					break;
				case 1:
					m_alpha += 0.6f * elapsedTime;
					m_alpha2 -= 0.6f * elapsedTime;
					if (m_alpha > 1.0f) {
						m_alpha = 1.0f;
						m_alpha2 = 0.0f;
						m_change_toggle = false;
						m_cmd = 0;
					}
					break;
				}
			}
		}
        return false;
    }
	
	@Override
	public void draw(GameRenderer canvas) {
		drawBitmap(canvas, m_rating_icon_bitmap, m_pos.x + m_rating_icon_bitmap.getWidth() * 0.5f, m_pos.y + m_rating_icon_bitmap.getHeight() * 0.5f, 1.0f, 1.0f, 0, m_alpha);
		drawBitmap(canvas, m_rf_ibutton_bitmap, m_pos.x + m_rf_ibutton_bitmap.getWidth() * 0.5f, m_pos.y + m_rf_ibutton_bitmap.getHeight() * 0.5f + 5, 1.0f, 1.0f, 0, m_alpha2);
	}

	@Override
	public void execute() {		
		if (!m_rating_button_clicked) {
			ms_gameApp.RequestClickSound();
			ms_gameApp.OpenGoogleMarket(); 
			m_rating_button_clicked = true;
		} else {
			if (m_alpha > m_alpha2) {
				ms_gameApp.RequestClickSound();
				ms_gameApp.OpenGoogleMarket();
			} else {
				ms_gameApp.RequestClickSound();
				ms_gameApp.OpenGoogleMarketRealFlashlightAds(); 
			}
		}
	}

}
