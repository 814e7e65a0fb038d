/*
 * Receives a timestamp for TenPictureDetailActivity and moves the sign-in check onto the UI thread
 * through CheckRunnable. CheckRunnable reads the prefs and token held here.
 */
package com.dalvatia;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class PictureCallback implements LongCallback {
    final TenPictureDetailActivity activity;
    final AppSettings prefs;
    final String token;

    PictureCallback(TenPictureDetailActivity activity, AppSettings prefs, String token) {
        this.activity = activity;
        this.prefs = prefs;
        this.token = token;
    }

    @Override
    public void onResult(long timestamp) {
        activity.runOnUiThread(new CheckRunnable(this, timestamp));
    }
}
