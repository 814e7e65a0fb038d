/*
 * Releases the SoundPlayer's whole SoundPool; SoundPlayer.playSound posts this 3 seconds after
 * each play.
 */
package com.quasalia.utils;

class ReleaseSoundTask implements Runnable {
	
	final SoundPlayer player;
	
	ReleaseSoundTask(SoundPlayer sp) {
		this.player = sp;
	}

	@Override
	public void run() {
		player.soundPool.release();
	}

}
