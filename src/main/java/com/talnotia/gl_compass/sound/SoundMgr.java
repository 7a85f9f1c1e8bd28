package com.talnotia.gl_compass.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Effect and background-music switches and a sound pool for the effects. No sound is shipped,
 * since no caller names one, so the pool stays empty.
 */
public class SoundMgr {
	SoundPool m_sound_pool = null;
	boolean m_enable_sound = false;
	boolean m_enable_bgm = false;

	public SoundMgr(Context context) {
	}

	public void pre_load_sounds() {
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.build();
		m_sound_pool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build();
	}

	public void set_enable_sound(boolean value) {
		m_enable_sound = value;
	}

	public boolean get_enable_sound() {
		return m_enable_sound;
	}

	public void SetEnableBgm(boolean value) {
		m_enable_bgm = value;
	}

	public boolean GetEnableBgm() {
		return m_enable_bgm;
	}

	/**
	 * id is a sound pool id. Nothing plays while effects are off or before pre_load_sounds.
	 */
	public void play(int id) {
		if (m_enable_sound && m_sound_pool != null) {
			m_sound_pool.play(id, 1, 1, 0, 0, 1);
		}
	}

	/**
	 * No named sound is shipped, so no name plays.
	 */
	public void play(String name) {
	}

	public void on_pause() {
		if (m_sound_pool != null) {
			m_sound_pool.autoPause();
		}
	}

	public void on_resume() {
		if (m_sound_pool != null) {
			m_sound_pool.autoResume();
		}
	}

	/**
	 * There is no background music to resume.
	 */
	public void on_resume_bgm() {
	}
}
