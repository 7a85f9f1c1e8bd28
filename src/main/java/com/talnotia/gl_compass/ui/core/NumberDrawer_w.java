/*
 * A digit font is set up by looking up ten clip textures by name through ms_bitmap_mgr and handing
 * them, ordered by digit, to the inherited SetBitmaps.
 */
package com.talnotia.gl_compass.ui.core;

import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;

public class NumberDrawer_w extends NumberDrawer
{
    public void set_w_font() {
        // Order matters: index d holds the clip named "n" followed by d, so digit 7 maps to
        // element 7, "n7".
        BitmapMgrCore.ClipTexture[] b_number_bitmap = new BitmapMgrCore.ClipTexture[]{
                ms_bitmap_mgr.get_clip_bitmap("n0"), //0
                ms_bitmap_mgr.get_clip_bitmap("n1"), //1
                ms_bitmap_mgr.get_clip_bitmap("n2"), //2
                ms_bitmap_mgr.get_clip_bitmap("n3"), //3
                ms_bitmap_mgr.get_clip_bitmap("n4"), //4
                ms_bitmap_mgr.get_clip_bitmap("n5"), //5
                ms_bitmap_mgr.get_clip_bitmap("n6"), //6
                ms_bitmap_mgr.get_clip_bitmap("n7"), //7
                ms_bitmap_mgr.get_clip_bitmap("n8"), //8
                ms_bitmap_mgr.get_clip_bitmap("n9"), //9
        };
        // ms_bitmap_mgr must already hold these clips when this runs.
        SetBitmaps(b_number_bitmap);
    }
}
