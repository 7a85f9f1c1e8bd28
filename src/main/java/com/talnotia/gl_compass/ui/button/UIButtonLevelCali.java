/*
 * A level-calibration button that picks its bitmap by display language and works out its position
 * from fixed offsets and GameApp.ms_adj_y. refresh_display repeats both steps.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonLevelCali extends UIView {
    BitmapMgrCore.ClipTexture m_level_cali_bitmap;
    final float _SCALE = 1.0f;
    public UIButtonLevelCali() {
        read_bitmap();
        m_size.Set(180, 260);
        set_draw_pos();
    }

    private void set_draw_pos() {
        // The x terms sum to 76 with the 180 width: 400 - 90 + 255 - 2 - 730 + 30 + 3 + 180 - 5 +
        // 45 - 10. The y is 1034 + 65 - 15 + 55 = 1139, plus 0.27 * ms_adj_y.
        m_pos.Set(400 - m_size.x * 0.5f + 255 - 2 - 730 + 30 + 3 + m_size.x - 5 + 45 - 10, 1034 + m_size.y * 0.25f - 15 + (-GameApp.ms_adj_y) * 0.26999998f + 55);
    }

    private void read_bitmap()
    {
        String language = Locale.getDefault().getLanguage();

        // Only the English flag, German or the three listed languages set the bitmap. Any other
        // language keeps the previous one.
        if(CompassActi.ms_display_in_eng || language.equals("de"))
            m_level_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cali_button");
        else if(language.equals("ja"))
            m_level_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cali_button_jp");
        else if(language.equals("ko"))
            m_level_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cali_button_kr");
        else if(language.equals("zh"))
            m_level_cali_bitmap = ms_bitmap_mgr.get_clip_bitmap("level_cali_button_zh");
    }
    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    public void draw(GameRenderer r) {
    }
    public void execute() {
    }
}
