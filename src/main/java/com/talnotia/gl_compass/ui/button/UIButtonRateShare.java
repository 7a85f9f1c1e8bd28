/*
 * A single button that acts either as a rating prompt or as a share action, chosen by
 * GameApp.get_do_not_show_rate_again(). draw and execute each read that flag on every call, so the
 * icon shown and the action taken switch together once the flag changes. The position is anchored
 * to the right edge through GameApp.ms_orgWidth and moves with ms_display_level. refresh_display
 * recomputes it and reloads both language-specific icons.
 */
package com.talnotia.gl_compass.ui.button;

import com.talnotia.gl_compass.CompassActi;
import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.ui.core.UIView;

import java.util.Locale;

public class UIButtonRateShare extends UIView {

    BitmapMgrCore.ClipTexture m_rate_icon_bitmap, m_share_icon_bitmap;
    final float _SS = 1.15f, _RS = 0.68f;

    public UIButtonRateShare() {
        read_bitmap();
        m_size.Set(160.0f, 250.0f);

        set_draw_pos();
    }

    private void set_draw_pos() {
        if (CompassActi.ms_display_level) {
            // For the 160x250 size the bracket sums to 176, so x = ms_orgWidth - 181. y is
            // 1112+62.5-15-785 = 374.5 (296.5 from the 1034 base) minus 0.27*GameApp.ms_adj_y.
            m_pos.Set(GameApp.ms_orgWidth - (540.0f - m_size.x * 0.5f + 255.0f -2.0f -730.0f + 30.0f + 3.0f + m_size.x) - 5.0f , 1112.0f + m_size.y * 0.25f - 15.0f - 785.0f + (-GameApp.ms_adj_y * 0.26999998f));
        }
        else {
            m_pos.Set(GameApp.ms_orgWidth - (540.0f - m_size.x*0.5f + 255.0f -2.0f -730.0f + 30.0f + 3.0f + m_size.x) - 5.0f , 1034.0f+m_size.y*0.25f-15.0f-785.0f+(-GameApp.ms_adj_y*0.26999998f));
        }
    }

    private void read_bitmap() {
        String language = Locale.getDefault().getLanguage();

        if (CompassActi.ms_display_in_eng || language.equals("de")) {
            m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button");
            m_rate_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("rating_button");
        }
        else {
            if (language.equals("ja")) {
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_jp");
                m_rate_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("rating_button_jp");
            }
            else if (language.equals("ko") ) {
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_kr");
                m_rate_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("rating_button_kr");
            }
            else if (language.equals("zh")) {
                m_share_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("share_button_zh");
                m_rate_icon_bitmap = ms_bitmap_mgr.get_clip_bitmap("rating_button_zh");

            }

        }
    }

    public void refresh_display() {
        set_draw_pos();
        read_bitmap();
    }

    @Override
    public void draw(GameRenderer renderer) {

        // Each icon has its own scale, and pressing enlarges both by the same factor of about
        // 1.035 (1.006825 to 1.04236, and 0.59534 to 0.61635196) while also switching to the press
        // colour.
        if (ms_gameApp.get_do_not_show_rate_again()) {
            if (m_bPressed == false) {
                drawBitmapColor(renderer, m_share_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 1.006825f, 1.006825f, 0.0f, 0xFF546E7A);

            }
            else {
                drawBitmapColor(renderer, m_share_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 1.04236f, 1.04236f, 0.0f, 0xFF00FEFF);

            }
        }
        else {
            if (m_bPressed == false) {
                drawBitmapColor(renderer, m_rate_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.59534f, 0.59534f, 0.0f, 0xFF546E7A);

            }
            else {
                drawBitmapColor(renderer, m_rate_icon_bitmap, m_pos.x+m_size.x*0.5f, m_pos.y+m_size.y*0.5f-m_size.y*0.25f, 0.61635196f, 0.61635196f, 0.0f, 0xFF00FEFF);

            }
        }


    }

    @Override
    public void execute() {
        // When the flag is set, a tap calls send_action, matching the share icon. Otherwise it
        // opens OnShowNoFinishRateDialog, matching the rate icon. No click sound is requested on
        // either path.
        if (ms_gameApp.get_do_not_show_rate_again()) {
            ms_gameApp.send_action();
        }
        else {
            ms_gameApp.OnShowNoFinishRateDialog();
        }
    }
}
