package com.talnotia.gl_compass.bitmapmgr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import app.melon.gl2drenderer.GL2DRenderer;

import com.talnotia.gl_compass.GameRenderer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Loads the merged texture and serves its clips by name. The clip table sits beside the image
 * (same path, ".txt"), one clip a line: name, x, y, width and height in pixels.
 */
public class BitmapMgrCore {

	/**
	 * A named sub-image of a loaded texture.
	 */
	public static class ClipTexture {
		public GL2DRenderer.GLTexture m_texture;
		public int m_x;
		public int m_y;
		int m_width;
		int m_height;

		public int getWidth() {
			return m_width;
		}

		public int getHeight() {
			return m_height;
		}
	}

	/**
	 * An image path and the name it is served under, as get_path_image_name_list lists them.
	 */
	public static class StringPair {
	}

	Resources m_res;
	GL2DRenderer m_renderer;
	HashMap<String, ClipTexture> m_clip_map = new HashMap<String, ClipTexture>();

	public void set_res(Resources res) {
		m_res = res;
	}

	public void SetRenderer(GameRenderer renderer) {
		m_renderer = renderer;
	}

	/**
	 * Reads the clip table of the merged texture. The clips get their texture in LoadBmp.
	 */
	public void LoadImageFileSize() {
		String table = BitmapMgr.en_merged.replace(".png", ".txt");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(m_res.getAssets().open(table)));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length < 5) {
					continue;
				}
				ClipTexture clip = new ClipTexture();
				clip.m_x = Integer.parseInt(fields[1]);
				clip.m_y = Integer.parseInt(fields[2]);
				clip.m_width = Integer.parseInt(fields[3]);
				clip.m_height = Integer.parseInt(fields[4]);
				m_clip_map.put(fields[0], clip);
			}
			reader.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes the merged texture at its pixel size, with no density scaling, and hands it to the
	 * renderer for every clip of the table.
	 */
	public void LoadBmp() {
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inScaled = false;
		try {
			InputStream in = m_res.getAssets().open(BitmapMgr.en_merged);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, option);
			in.close();
			GL2DRenderer.GLTexture merged = m_renderer.create_texture(bitmap);
			for (ClipTexture clip : m_clip_map.values()) {
				clip.m_texture = merged;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		CacheBitmaps();
	}

	/**
	 * Returns null for a name the table does not hold.
	 */
	public ClipTexture get_clip_bitmap(String name) {
		return m_clip_map.get(name);
	}

	protected LinkedList<StringPair> get_path_image_name_list() {
		return new LinkedList<StringPair>();
	}

	protected SparseArray<String> get_id_image_name_map() {
		return new SparseArray<String>();
	}

	void CacheBitmaps() {
	}
}
