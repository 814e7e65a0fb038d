/*
 * Loads a fixed set of raw sounds into a SoundPool at construction, then plays one by resource id
 * after a 500 ms delay on a Handler.
 */
package com.quasalia.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.quasalia.R;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
	SoundPool soundPool;
	private static final int[] SOUND_IDS = {
		R.raw.mochabill,
	};
	private Map<Integer, Integer> soundIds;
	private Context ctx;
	private boolean enabled = true;
	
	Handler han = new Handler();
	
	public SoundPlayer(Context cxt) {
		ctx = cxt;
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<Integer, Integer>();
		for (int i = 0; i < SOUND_IDS.length; i++) {
			// Maps each raw resource id to the id that SoundPool.load returns. playSound looks up
			// the resource id here, and an unknown one plays nothing.
			soundIds.put(SOUND_IDS[i], soundPool.load(ctx, SOUND_IDS[i], 1));
		}
	}
	
	public void playSound(int soundID) {
		if (!enabled)
			return;
		
		Integer soundLoadID = soundIds.get(soundID);
		if (soundLoadID != null) {
			han.postDelayed(new PlaySoundTask(this, soundLoadID), 500);
		}
		// This release is posted 3000 ms after every call, whether or not a sound was found.
		han.postDelayed(new ReleaseSoundTask(this), 3 * 1000);
	}
}
