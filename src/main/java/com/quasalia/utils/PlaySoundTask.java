/*
 * Plays a loaded SoundPool sample once, at full volume on both channels and at normal rate.
 */
package com.quasalia.utils;

class PlaySoundTask implements Runnable {
	
	final SoundPlayer player;
	final Integer soundId;
	
	PlaySoundTask(SoundPlayer sp, Integer soundId) {
		this.player = sp;
		this.soundId = soundId;
	}

	@Override
	public void run() {
		player.soundPool.play(this.soundId, 1, 1, 1, 0, 1);
	}

}
