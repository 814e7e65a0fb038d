/*
 * Receives a server time as a long and passes it on to ChaoGaoFanTimerVisibilityTask on the UI
 * thread. The prefs and token captured when the callback was created go with it.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class ChaoGaoFanTimeCallback implements LongCallback {
    final ChaoGaoFanActivity activity;
    final AppSettings prefs;
    final String token;
    ChaoGaoFanTimeCallback(ChaoGaoFanActivity activity, AppSettings prefs, String token) {
        this.activity = activity; this.prefs = prefs; this.token = token;
    }

    @Override
    public void onResult(long serverTime) {
        activity.runOnUiThread(new ChaoGaoFanTimerVisibilityTask(this, serverTime));
    }
}
