/*
 * A tappable icon that shows an interstitial ad once one has loaded. Its bitmap is chosen by
 * display language, and the constructor uses that bitmap's width to fix the horizontal position.
 * update moves a one-way timer through three modes. execute plays the click sound and shows the ad
 * only when one is loaded. draw tints the icon while it is pressed.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonAD_DELETEED extends UIView {
    BitmapMgrCore.ClipTexture m_ad_icon_bitmap;
    float m_elap = 0;
    final float m_rating_target_sec = 5.0f;
    int m_mode = 0; // 0: waiting for ad load, 1: waiting, 2: stop

    public UIButtonAD_DELETEED() {
        read_bitmap();
        // The x works out to 540 - width/2 + 386, where 386 = 336 + 50. The y is fixed at 1081 and
        // does not depend on the bitmap.
        m_pos.Set(540 - m_ad_icon_bitmap.getWidth() * 0.5f + 336 + 50, 1081);
        m_size.Set(100, 160);
    }

    private void read_bitmap()
    {
        String language = Locale.getDefault().getLanguage();

        // Any unlisted language takes the default icon, since the constructor reads its width.
        if(CompassActi.ms_display_in_eng || language.equals("de"))
        {
            m_ad_icon_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("ad_icon");
        }
        else if(language.equals("ja"))
        {
            m_ad_icon_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("ad_icon_jp");
        }
        else if(language.equals("ko"))
        {
            m_ad_icon_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("ad_icon_kr");
        }
        else if(language.equals("zh"))
        {
            m_ad_icon_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("ad_icon_zh");
        }
        else
        {
            m_ad_icon_bitmap = Entity.ms_bitmap_mgr.get_clip_bitmap("ad_icon");
        }
    }
    public boolean update(float dt_sec) {

        switch(m_mode)
        {
            case 0:
                if(Entity.ms_gameApp.get_inter_ad_load_success())
                {
                    // Mode 0 polls the load flag every frame and does not count time. The 5-second
                    // timer starts only from the frame that first sees a loaded ad.
                    m_mode = 1;
                }
                return false;
            case 1:
                m_elap += dt_sec;
                // Mode 2 is reached once more than 5 seconds have passed after the load was seen.
                // It then stays there, since case 2 changes nothing.
                if(m_elap > m_rating_target_sec)
                    m_mode = 2;
                return false;
            case 2:
                return false;
        }

        return false;
    }

    public void draw(GameRenderer r) {
        if(!m_bPressed)
        {
            // m_pos is offset by half the icon's width and height, so the point passed in is the
            // icon's center. The null check skips drawing if no bitmap was loaded.
            if(m_ad_icon_bitmap != null)
                drawBitmap(r, m_ad_icon_bitmap, m_pos.x + m_ad_icon_bitmap.getWidth()*0.5f,
                        m_pos.y + m_ad_icon_bitmap.getHeight()*0.5f, 1.0f, 1.0f, 0.0f);
        }
        else
        {
            if(m_ad_icon_bitmap != null)
                drawBitmapColor(r, m_ad_icon_bitmap, m_pos.x + m_ad_icon_bitmap.getWidth()*0.5f,
                        m_pos.y + m_ad_icon_bitmap.getHeight()*0.5f, 1.0f, 1.0f, 0.0f,0xffff9696);
        }
    }
    public void refresh_display() {
        read_bitmap();
    }
    public boolean CheckClick(float fScreenX, float fScreenY)
    {
        // Without a loaded ad it returns true straight away and skips the base hit test. Once an
        // ad is loaded, the base class decides.
        if (Entity.ms_gameApp.get_inter_ad_load_success())
            return super.CheckClick(fScreenX, fScreenY);
        return true;
    }
    public void execute() {
        Entity.ms_gameApp.RequestClickSound();
        // The click sound plays on every execute, even when no ad is ready to show.
        if(Entity.ms_gameApp.get_inter_ad_load_success())
            Entity.ms_gameApp.ShowInterAd();
    }
}
