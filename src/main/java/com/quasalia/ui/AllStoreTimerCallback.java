/*
 * Receives a time value through LongCallback and posts a DelayedAdPopupTask carrying it onto the
 * activity's UI thread, keeping the activity, settings and tag for that task to read.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class AllStoreTimerCallback implements LongCallback {
    final AllStoreActivity activity;
    final AppSettings prefs;
    final String tag;

    AllStoreTimerCallback(AllStoreActivity activity, AppSettings prefs, String tag) {
        this.activity = activity;
        this.prefs = prefs;
        this.tag = tag;
    }

    @Override
    public void onResult(long time) {
        this.activity.runOnUiThread(new DelayedAdPopupTask(this, time));
    }
}
