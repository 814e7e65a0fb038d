/*
 * When playback completes, rewinds the media player to the start so it can play again from the
 * beginning.
 */
package com.quasalia.ui;

import android.media.MediaPlayer;

class ReplayOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final NewCaptureActivity activity;

    ReplayOnCompletionListener(NewCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
