/*
 * Plays short effects through one SoundPool and plays nothing while the sound preference is off.
 * Each number's resource is loaded on its first play, and its pool id is cached for later plays.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.ralnelia.game.ordering.main.TSPreference;

/**
 * Sound effects from raw resources named by number (sound_3 is the click), loaded on first use.
 */
public class SoundManager {

	private static SoundManager instance = null;
	private final Context context;
	/**
	 * Up to four effects can play at once on the music stream.
	 */
	private final SoundPool soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private final SparseIntArray soundIds = new SparseIntArray();

	private SoundManager(Context context) {
		this.context = context;
	}

	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context.getApplicationContext());
		}
		return instance;
	}

	public void playSound(int n) {
		if (!TSPreference.getInstance(context).isOnSound()) {
			return;
		}
		int soundId = soundIds.get(n);
		// SparseIntArray returns 0 for a missing key and SoundPool sound ids are nonzero, so 0
		// means this number is not loaded yet.
		if (soundId == 0) {
			soundId = soundPool.load(context, TSResourceManager.r(context, "raw", "sound_" + n), 1);
			soundIds.put(n, soundId);
		}
		soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
	}
}
