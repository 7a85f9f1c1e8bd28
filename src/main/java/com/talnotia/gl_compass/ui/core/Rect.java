package com.talnotia.gl_compass.ui.core;

/**
 * Edges of a rectangle on the logical canvas, as UIView.drawRect takes it.
 */
public class Rect {
	public float left;
	public float top;
	public float right;
	public float bottom;
}
