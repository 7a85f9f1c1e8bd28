/*
 * Shows a locale-specific ad icon button that only acts once an interstitial ad has loaded. The
 * constructor picks the bitmap through read_bitmap and fixes the position from that bitmap's
 * width, while refresh_display re-runs only the bitmap choice. update advances a small state
 * machine in m_mode. draw renders the icon, tinted while pressed. execute, run by the UI manager
 * after a press and release on this view, plays the click sound and shows the interstitial.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonAD_DELETE extends UIView
{
    BitmapMgrCore.ClipTexture    m_ad_icon_bitmap;
    /**
     * Seconds accumulated while m_mode is 1, compared against m_rating_target_sec.
     */
    float        m_elap       = 0;
    final float m_rating_target_sec = 5f;
    
    /**
     * 0 waits for the ad load, 1 counts time, and 2 has no case in update, so counting stops
     * there.
     */
    int m_mode     = 0;
    
    public UIButtonAD_DELETE()
    {
        super();

        read_bitmap();
        
        // With a 100-pixel-wide icon, x is 540 - 50 + 336 + 50 = 876. It is computed once, so a
        // later read_bitmap that picks a differently sized icon leaves the position unchanged.
        m_pos.Set(540 - m_ad_icon_bitmap.getWidth() * 0.5f + 336 + 50, 1081);
        m_size.Set(100, 160);
    }
    
    /**
     * With English display forced the default icon is used; otherwise Japanese, Korean and Chinese
     * locales pick their own icon, and any other locale the default one.
     */
    private void read_bitmap()
    {
        if(CompassActi.ms_display_in_eng)
            m_ad_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("ad_icon");
        else
        {
            String language = Locale.getDefault().getLanguage();    // 言語を取得
            
             if(language.equals("ja"))      // 日本語を使用している端末
                 m_ad_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("ad_icon_jp");
             else if(language.equals("ko")) // 韓国語を使用している端末
                 m_ad_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("ad_icon_kr");
             else if(language.equals("zh"))
                 m_ad_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("ad_icon_zh");
             else
                 m_ad_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("ad_icon");
        }
    }

    @Override
    public boolean update(float p_elap_sec) 
    {
        // Returns false in every mode, and the state only moves forward from 0 to 1 to 2.
        switch(m_mode)
        {
            case 0:
                if(!ms_gameApp.get_inter_ad_load_success())
                    return false;
            
                m_mode = 1;
                break;
                
            case 1:
                m_elap += p_elap_sec;
                
                // Strictly greater, so five frames of 1.1 seconds (5.5 in total) move to mode 2,
                // while exactly 5.0 does not.
                if(m_elap > m_rating_target_sec)
                {
                    m_mode = 2;
                }break;
        }
            
        return false;
	} 

	@Override
	public void draw(GameRenderer p_renderer)
	{
	    if(m_ad_icon_bitmap == null)
	        return;

	    // Both branches offset m_pos by half the bitmap size; only the pressed branch adds a
	    // colour tint.
	    if(!m_bPressed)
	        drawBitmap(p_renderer, m_ad_icon_bitmap, m_pos.x + m_ad_icon_bitmap.getWidth() * 0.5f, m_pos.y + m_ad_icon_bitmap.getHeight() * 0.5f, 1, 1, 0.0f);
	    else
	        drawBitmapColor(p_renderer, m_ad_icon_bitmap, m_pos.x + m_ad_icon_bitmap.getWidth() * 0.5f, m_pos.y + m_ad_icon_bitmap.getHeight() * 0.5f, 1, 1, 0.0f, 0xFFFF9696);
    }
    
    public void refresh_display()
    {
        read_bitmap();
    }

    @Override
    public boolean CheckClick(float p_x, float p_y)
    {
        if(!ms_gameApp.get_inter_ad_load_success())
            return true;
        
        return super.CheckClick(p_x, p_y);
    }

    
    @Override
    public void execute()
    {
		// ボタンタップ音再生
		ms_gameApp.RequestClickSound();
		
		// The click sound plays even when no ad is loaded at tap time; only the interstitial is
		// skipped.
		if(ms_gameApp.get_inter_ad_load_success())
		{
	        ms_gameApp.ShowInterAd();
		}
    }
}
