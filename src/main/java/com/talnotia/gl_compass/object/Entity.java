package com.talnotia.gl_compass.object;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgr;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.GameApp;

/**
 * Base of every view. Positions are the centre of what is drawn on the 1080x1626 logical canvas,
 * y pointing down; the draw helpers map them onto the surface with GameApp's ratios and offsets.
 */
public class Entity {
	public static GameApp ms_gameApp;
	public static BitmapMgr ms_bitmap_mgr;

	public Entity() {
	}

	float to_surface_x(float x) {
		return ms_gameApp.m_offsetX + x * ms_gameApp.m_widthRatio;
	}

	float to_surface_y(float y) {
		return ms_gameApp.m_offsetY + y * ms_gameApp.m_heightRatio;
	}

	public void drawBitmap(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float sx, float sy, float d) {
		drawBitmapColor(renderer, t, x, y, sx, sy, d, 0xffffffff);
	}

	/**
	 * alpha runs from 0 to 1 and becomes the top byte of a white tint.
	 */
	public void drawBitmap(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float sx, float sy, float d, float alpha) {
		drawBitmapColor(renderer, t, x, y, sx, sy, d, ((int)(alpha * 255) << 24) | 0xffffff);
	}

	public void drawBitmapColor(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float sx, float sy, float d, int color) {
		GL2DRenderer.GLTexture tex = t.m_texture;
		drawBitmapColor_texture_coord(renderer, tex, x, y, sx, sy, d,
				(float)t.m_x / tex.m_width, (float)t.m_y / tex.m_height, color,
				t.getWidth(), t.getHeight(),
				(float)t.getWidth() / tex.m_width, (float)t.getHeight() / tex.m_height);
	}

	public void drawBitmapColor(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, int color) {
		drawBitmapColor_texture_coord(renderer, t, x, y, cx, cy, d, 0, 0, color, t.m_width, t.m_height, 1, 1);
	}

	/**
	 * Draws the texture part (u, v)-(u + du, v + dv) as a w x h quad scaled by (cx, cy) and rotated
	 * by d degrees about its centre (x, y).
	 */
	public void drawBitmapColor_texture_coord(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, float u, float v, int color, float w, float h, float du, float dv) {
		renderer.draw_texture(t, to_surface_x(x), to_surface_y(y),
				w * cx * ms_gameApp.m_widthRatio, h * cy * ms_gameApp.m_heightRatio,
				d, u, v, du, dv, color);
	}

	public void drawRect(GameRenderer renderer, float left, float top, float right, float bottom, int color) {
		renderer.fill_rect(to_surface_x(left), to_surface_y(top), to_surface_x(right), to_surface_y(bottom), color);
	}
}
