/*
 * Receives a time value through LongCallback and runs DelayedCheckRunnable with it on MyActivity's
 * UI thread, where the sign-dialog check reads this tag.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class TimerCallbackListener implements LongCallback {
    final MyActivity activity;
    final String tag;

    TimerCallbackListener(MyActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResult(long time) {
        this.activity.runOnUiThread(new DelayedCheckRunnable(this, time));
    }
}
