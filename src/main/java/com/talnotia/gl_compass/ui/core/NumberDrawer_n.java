/*
 * Swaps in one of four sets of digit glyphs, each fetched by name from ms_bitmap_mgr as "d" plus
 * the digit plus an optional suffix (none, _jp, _kr or _zh). Each set_*_font method builds a fresh
 * ten-element array, fills slot i with digit i's clip and hands it to SetBitmaps. None of them
 * recomputes spacing, so CalcOffsetGab has to be called afterwards when the new glyphs differ in
 * width.
 */
package com.talnotia.gl_compass.ui.core;

import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;

public class NumberDrawer_n extends NumberDrawer {
	/**
	 * Uses the unsuffixed names d0 to d9.
	 */
	public void set_en_font() {
		BitmapMgrCore.ClipTexture[] bitmaps = new BitmapMgrCore.ClipTexture[10];
		
		bitmaps[0] = ms_bitmap_mgr.get_clip_bitmap("d0");
		bitmaps[1] = ms_bitmap_mgr.get_clip_bitmap("d1");
		bitmaps[2] = ms_bitmap_mgr.get_clip_bitmap("d2");
		bitmaps[3] = ms_bitmap_mgr.get_clip_bitmap("d3");
		bitmaps[4] = ms_bitmap_mgr.get_clip_bitmap("d4");
		bitmaps[5] = ms_bitmap_mgr.get_clip_bitmap("d5");
		bitmaps[6] = ms_bitmap_mgr.get_clip_bitmap("d6");
		bitmaps[7] = ms_bitmap_mgr.get_clip_bitmap("d7");
		bitmaps[8] = ms_bitmap_mgr.get_clip_bitmap("d8");
		bitmaps[9] = ms_bitmap_mgr.get_clip_bitmap("d9");

		// SetBitmaps copies the entries into the drawer's own array, so this local array is not
		// kept.
		SetBitmaps(bitmaps);
	}
	
	/**
	 * Same slot layout as set_en_font, using the _jp clip names.
	 */
	public void set_jp_font() {
		BitmapMgrCore.ClipTexture[] bitmaps = new BitmapMgrCore.ClipTexture[10];
		
		bitmaps[0] = ms_bitmap_mgr.get_clip_bitmap("d0_jp");
		bitmaps[1] = ms_bitmap_mgr.get_clip_bitmap("d1_jp");
		bitmaps[2] = ms_bitmap_mgr.get_clip_bitmap("d2_jp");
		bitmaps[3] = ms_bitmap_mgr.get_clip_bitmap("d3_jp");
		bitmaps[4] = ms_bitmap_mgr.get_clip_bitmap("d4_jp");
		bitmaps[5] = ms_bitmap_mgr.get_clip_bitmap("d5_jp");
		bitmaps[6] = ms_bitmap_mgr.get_clip_bitmap("d6_jp");
		bitmaps[7] = ms_bitmap_mgr.get_clip_bitmap("d7_jp");
		bitmaps[8] = ms_bitmap_mgr.get_clip_bitmap("d8_jp");
		bitmaps[9] = ms_bitmap_mgr.get_clip_bitmap("d9_jp");

		SetBitmaps(bitmaps);
	}
	
	/**
	 * Same slot layout, using the _kr clip names.
	 */
	public void set_kr_font() {
		BitmapMgrCore.ClipTexture[] bitmaps = new BitmapMgrCore.ClipTexture[10];
		
		bitmaps[0] = ms_bitmap_mgr.get_clip_bitmap("d0_kr");
		bitmaps[1] = ms_bitmap_mgr.get_clip_bitmap("d1_kr");
		bitmaps[2] = ms_bitmap_mgr.get_clip_bitmap("d2_kr");
		bitmaps[3] = ms_bitmap_mgr.get_clip_bitmap("d3_kr");
		bitmaps[4] = ms_bitmap_mgr.get_clip_bitmap("d4_kr");
		bitmaps[5] = ms_bitmap_mgr.get_clip_bitmap("d5_kr");
		bitmaps[6] = ms_bitmap_mgr.get_clip_bitmap("d6_kr");
		bitmaps[7] = ms_bitmap_mgr.get_clip_bitmap("d7_kr");
		bitmaps[8] = ms_bitmap_mgr.get_clip_bitmap("d8_kr");
		bitmaps[9] = ms_bitmap_mgr.get_clip_bitmap("d9_kr");

		SetBitmaps(bitmaps);
	}
	
	/**
	 * Same slot layout, using the _zh clip names.
	 */
	public void set_zh_font() {
		BitmapMgrCore.ClipTexture[] bitmaps = new BitmapMgrCore.ClipTexture[10];
		
		bitmaps[0] = ms_bitmap_mgr.get_clip_bitmap("d0_zh");
		bitmaps[1] = ms_bitmap_mgr.get_clip_bitmap("d1_zh");
		bitmaps[2] = ms_bitmap_mgr.get_clip_bitmap("d2_zh");
		bitmaps[3] = ms_bitmap_mgr.get_clip_bitmap("d3_zh");
		bitmaps[4] = ms_bitmap_mgr.get_clip_bitmap("d4_zh");
		bitmaps[5] = ms_bitmap_mgr.get_clip_bitmap("d5_zh");
		bitmaps[6] = ms_bitmap_mgr.get_clip_bitmap("d6_zh");
		bitmaps[7] = ms_bitmap_mgr.get_clip_bitmap("d7_zh");
		bitmaps[8] = ms_bitmap_mgr.get_clip_bitmap("d8_zh");
		bitmaps[9] = ms_bitmap_mgr.get_clip_bitmap("d9_zh");

		SetBitmaps(bitmaps);
	}
}
