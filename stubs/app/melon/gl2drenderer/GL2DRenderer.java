// Plain stand-in for the GL 2D renderer library the app is built on, which is not available. It is
// a GLSurfaceView.Renderer that does no GL work: a texture keeps its bitmap and size, and the draw
// calls do nothing, so the app's frames run without a GL context (under Robolectric).
package app.melon.gl2drenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DRenderer implements GLSurfaceView.Renderer {

	protected Context m_context;

	public static class GLTexture {
		public Bitmap m_bitmap;
		public int m_width;
		public int m_height;

		public GLTexture(Bitmap bitmap) {
			m_bitmap = bitmap;
			m_width = bitmap.getWidth();
			m_height = bitmap.getHeight();
		}
	}

	public GL2DRenderer() {
	}

	public void set_context(Context context) {
		m_context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
	}

	/**
	 * True while the screen is locked: the frame's update and draw are skipped.
	 */
	public boolean cancel_draw_frame() {
		return is_screen_lock();
	}

	protected boolean is_screen_lock() {
		return false;
	}

	public GLTexture create_texture(Bitmap bitmap) {
		return new GLTexture(bitmap);
	}

	/**
	 * Draws the part (u, v)-(u + du, v + dv) of a texture as a w x h quad centred at (x, y) in
	 * surface pixels, rotated by rot degrees and tinted by the ARGB color.
	 */
	public void draw_texture(GLTexture t, float x, float y, float w, float h, float rot, float u, float v, float du, float dv, int color) {
	}

	public void fill_rect(float left, float top, float right, float bottom, int color) {
	}
}
