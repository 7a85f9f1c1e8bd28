/*
 * Lists the four draw calls an implementation receives in place of UIView's own drawing: one
 * rectangle fill taking a Rect, and three textured-quad forms with the same parameters as Entity's
 * helpers, so a test can record or alter each draw.
 */
package com.talnotia.gl_compass.ui.core.modulator;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.ui.core.Rect;

/**
 * Takes over the draw helpers of every UIView while it is set as UIView.ms_mod.
 */
public interface Modulator {
	void drawRect(GameRenderer renderer, Rect r, int c);

	void drawBitmapColor(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, int color);

	void drawBitmapColor(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float cx, float cy, float d, int color);

	void drawBitmapColor_texture_coord(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, float u, float v, int color, float w, float h, float du, float dv);
}
