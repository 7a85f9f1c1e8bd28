/*
 * Checks three things about drawing: every clip the compass screen asks for exists in the atlas in
 * each supported language, every clip-table entry lies inside its texture, and the 1080x1626
 * canvas is scaled and centred onto surfaces of other shapes. The first test installs a recording
 * BitmapMgr subclass as Entity.ms_bitmap_mgr; the last passes UIView a GameRenderer whose two
 * primitives record their surface arguments instead of drawing.
 */
package com.talnotia.gl_compass;

import static org.junit.Assert.*;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.bitmapmgr.BitmapMgr;
import com.talnotia.gl_compass.bitmapmgr.BitmapMgrCore;
import com.talnotia.gl_compass.frame.CompassHost;
import com.talnotia.gl_compass.frame.GameApp;
import com.talnotia.gl_compass.object.Entity;
import com.talnotia.gl_compass.ui.button.UIButtonAD_DELETE;
import com.talnotia.gl_compass.ui.button.UIButtonAD_DELETEED;
import com.talnotia.gl_compass.ui.core.Rect;
import com.talnotia.gl_compass.ui.core.UIView;

import lib.mimevan.uimgr.UIMgrGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The compass screen's views, their clips from the atlas, and the mapping of the canvas onto the
 * surface.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
	/**
	 * Taken when the test object is built, so the locale each case sets is put back after the
	 * test.
	 */
	final Locale m_locale = Locale.getDefault();

	@After
	public void restore_locale() {
		Locale.setDefault(m_locale);
	}

	/**
	 * Records the clip names the views ask for that the atlas lacks.
	 */
	static class MissingClips extends BitmapMgr {
		List<String> m_missing = new ArrayList<String>();

		@Override
		public ClipTexture get_clip_bitmap(String name) {
			// The real lookup runs first; only names it returns null for are noted, and the clip
			// passes through so drawing goes on.
			ClipTexture clip = super.get_clip_bitmap(name);
			if (clip == null) {
				m_missing.add(name);
			}
			return clip;
		}
	}

	@Test
	public void every_view_finds_its_clips_and_draws_in_each_language() {
		CompassHost host = CompassHost.start();
		GameApp app = host.m_game_app;
		MissingClips mgr = new MissingClips();
		// The recorder is loaded in these steps, resources, renderer, image sizes and then
		// bitmaps, before it replaces the shared manager.
		mgr.set_res(host.m_activity.getResources());
		mgr.SetRenderer(host.m_renderer);
		mgr.LoadImageFileSize();
		mgr.LoadBmp();
		Entity.ms_bitmap_mgr = mgr;
		UIMgrGame ui = (UIMgrGame)CompassHost.field(app.m_mainMode, "m_ui_mgr");

		// Each case is a language and the display_in_eng flag: English with it on, Japanese both
		// ways, the rest with it off.
		String[][] cases = {{"en", "true"}, {"de", "false"}, {"ja", "false"}, {"ko", "false"}, {"zh", "false"}, {"ja", "true"}};
		for (String[] c : cases) {
			Locale.setDefault(new Locale(c[0]));
			CompassActi.ms_display_in_eng = Boolean.parseBoolean(c[1]);
			// The views are readied and refreshed again after each locale change, before any frame
			// is drawn.
			app.reset_location_service_value();
			ui.Ready();
			ui.refresh_display();
			// the interstitial buttons, which Ready does not add, have an icon in every language
			new UIButtonAD_DELETE().draw(host.m_renderer);
			new UIButtonAD_DELETEED().draw(host.m_renderer);
			host.frames(1);
			// the true heading readout and the magnetic/true button, in both modes
			app.SetDeclination(8f);
			app.m_mainMode.toggle_magnetic_true();
			host.frames(1);
			app.m_mainMode.toggle_magnetic_true();
			host.frames(1);
			// The message names the case, and comparing to an empty list prints any missing names.
			assertEquals(c[0] + " " + c[1], new ArrayList<String>(), mgr.m_missing);
		}
	}

	@Test
	public void clip_table_holds_every_clip_name_inside_the_texture() throws Exception {
		CompassHost host = CompassHost.start();
		BitmapMgr mgr = Entity.ms_bitmap_mgr;
		int count = 0;
		// Every public field of BitmapMgr.Clip is read as a static string, so a clip name added
		// there is checked here too.
		for (Field f : BitmapMgr.Clip.class.getFields()) {
			String name = (String)f.get(null);
			BitmapMgrCore.ClipTexture clip = mgr.get_clip_bitmap(name);
			assertNotNull(name, clip);
			GL2DRenderer.GLTexture texture = clip.m_texture;
			assertTrue(name, clip.getWidth() > 0 && clip.getHeight() > 0);
			// Both far edges must lie within the texture; otherwise u + du or v + dv would pass 1.
			assertTrue(name, clip.m_x + clip.getWidth() <= texture.m_width && clip.m_y + clip.getHeight() <= texture.m_height);
			++count;
		}
		// The lower bound makes sure reflection found the table rather than almost nothing.
		assertTrue(count > 250);
		assertNull(mgr.get_clip_bitmap("no_such_clip"));
		// the digits share one width, the advance of every slot
		assertEquals(mgr.get_clip_bitmap("d0").getWidth(), mgr.get_clip_bitmap("d7_kr").getWidth());
	}

	@Test
	public void canvas_maps_onto_surface_keeping_its_aspect() {
		CompassHost host = CompassHost.start();
		final List<float[]> quads = new ArrayList<float[]>();
		final List<float[]> rects = new ArrayList<float[]>();
		// Records each call's arguments in place of drawing; Entity's helpers reach the renderer
		// only through these two methods.
		GameRenderer recorder = new GameRenderer(host.m_activity) {
			@Override
			public void draw_texture(GL2DRenderer.GLTexture t, float x, float y, float w, float h, float rot, float u, float v, float du, float dv, int color) {
				quads.add(new float[]{x, y, w, h, rot, u, v, du, dv, color});
			}

			@Override
			public void fill_rect(float left, float top, float right, float bottom, int color) {
				rects.add(new float[]{left, top, right, bottom, color});
			}
		};
		GameApp app = host.m_game_app;
		BitmapMgrCore.ClipTexture clip = Entity.ms_bitmap_mgr.get_clip_bitmap("d0");
		float tex_w = clip.m_texture.m_width;
		float tex_h = clip.m_texture.m_height;
		UIView view = new UIView();

		// a taller surface: centred vertically, 1:1
		app.SetResolution(1080, 2340);
		// At 1080x2340 the width ratio is 1; the spare 2340 - 1626 = 714 rows split 357 above, so
		// canvas y 813 lands at 1170 and the quad keeps its clip size.
		view.drawBitmap(recorder, clip, 540, 813, 1, 1, 30);
		assertArrayEquals(new float[]{540, 813 + 357, clip.getWidth(), clip.getHeight(), 30,
				clip.m_x / tex_w, clip.m_y / tex_h, clip.getWidth() / tex_w, clip.getHeight() / tex_h, 0xffffffff}, quads.get(0), 0.001f);

		// a wider one at half size: centred horizontally, scaled by half; alpha becomes the tint's top byte
		app.SetResolution(1080, 813);
		// At 1080x813 the ratio is 0.5 both ways, so the canvas is 540 wide with offset 270: x =
		// 270 + 540 * 0.5 = 540, y = 813 * 0.5 = 406.5, width clipW * 2 * 0.5, height clipH * 0.5.
		view.drawBitmap(recorder, clip, 540, 813, 2, 1, 0, 0.5f);
		float[] q = quads.get(1);
		assertArrayEquals(new float[]{270 + 270, 406.5f, clip.getWidth(), clip.getHeight() * 0.5f}, new float[]{q[0], q[1], q[2], q[3]}, 0.001f);
		// Alpha 0.5 gives (int)127.5 = 127 = 0x7f as the top byte.
		assertEquals(0x7fffffff, (int)q[9]);

		Rect r = new Rect();
		r.left = 0;
		r.top = 0;
		r.right = 1080;
		r.bottom = 1626;
		view.drawRect(recorder, r, 0xff000000);
		// The whole canvas covers 270 to 810 across and 0 to 813 down.
		assertArrayEquals(new float[]{270, 0, 810, 813, 0xff000000}, rects.get(0), 0.001f);
	}
}
