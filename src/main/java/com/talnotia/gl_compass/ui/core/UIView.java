/*
 * Base screen element built on Entity: it holds a position and size for hit testing and sends
 * every drawing call through the shared static Modulator when one is set. It also supplies empty
 * pointer, refresh, update and execute hooks for subclasses to override.
 */
package com.talnotia.gl_compass.ui.core;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.GameRenderer;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.core.modulator.Modulator;

import lib.mimevan.util.Point2;

public class UIView extends Entity{
	/**
	 * Shared by all views; when it is non-null, the four draw methods here hand their arguments to
	 * it instead of to Entity's drawing.
	 */
	public static Modulator			ms_mod;

	protected boolean	m_bPressed;

	public Point2		m_pos;
	public Point2		m_size;

	public UIView(){
		m_pos  = new Point2(0, 0);
		m_size = new Point2(0, 0);
	}

	
	/**
	 * Without a modulator, the Rect is unpacked into its left, top, right and bottom edges for
	 * Entity's drawRect.
	 */
	public void drawRect(GameRenderer renderer, Rect r, int c) {
		if( ms_mod != null ) {
			ms_mod.drawRect(renderer, r, c);
		} else {
			super.drawRect(renderer, r.left, r.top, r.right, r.bottom, c);
		}
	}
	
	public void drawBitmapColor(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, int color){
		if( ms_mod != null ) {
			ms_mod.drawBitmapColor(renderer, t, x, y, cx, cy, d, color);
		} else {
			super.drawBitmapColor(renderer, t, x, y, cx, cy, d, color);
		}
	}
	
	public void drawBitmapColor(GameRenderer renderer, BitmapMgrCore.ClipTexture t, float x, float y, float cx, float cy, float d, int color){
		if( ms_mod != null ) {
			ms_mod.drawBitmapColor(renderer, t, x, y, cx, cy, d, color);
		} else {
			super.drawBitmapColor(renderer, t, x, y, cx, cy, d, color);
		}
	}
	
	public void drawBitmapColor_texture_coord(GameRenderer renderer, GL2DRenderer.GLTexture t, float x, float y, float cx, float cy, float d, float u, float v, int color, float w, float h, float du, float dv){
		if( ms_mod != null ) {
			ms_mod.drawBitmapColor_texture_coord(renderer, t, x, y, cx, cy, d, u, v, color, w, h, du, dv);
		} else {
			super.drawBitmapColor_texture_coord(renderer, t, x, y, cx, cy, d, u, v, color, w, h, du, dv);
		}
	}
	
	public void set_pos(float x, float y)
	{
		m_pos.Set(x, y);
	}
	
	public void set_size(float x, float y)
	{
		m_size.Set(x, y);
	}

	public void draw(GameRenderer renderer) {

	}

	/**
	 * Bounds are inclusive on all four sides, e.g. pos (10, 10) and size (20, 5) accept x 30, y 15
	 * but reject x 30.5. A zero size accepts only the exact point.
	 */
	public boolean CheckClick(float x, float y) {

		if( x < m_pos.x) {
			return false;
		}
		if( x > m_pos.x + m_size.x ) {
			return false;
		}
		if( y < m_pos.y ) {
			return false;
		}
		if( y > m_pos.y + m_size.y ) {
			return false;
		}

		return true;
	}
	
	public void on_point_down(float x, float y) {
		
	}

	public void on_point_move(float x, float y) {

	}

	public void on_point_up(float x, float y) {

	}

	public void released() {
		m_bPressed = false;
	}

	public void pressed() {
		m_bPressed = true;
	}

	public void refresh() {

	}

	/**
	 * Returns false unless a subclass overrides it.
	 */
	public boolean update(float delta_time) {
		return false;
	}

	public void execute() {
		
	}
}
