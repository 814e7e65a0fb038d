package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

/**
 * Hands the result to the UI thread, because the visibility task touches views.
 */
class ChaoGaoFanTimeCallback implements LongCallback {
    final ChaoGaoFanActivity activity;
    final AppSettings prefs;
    final String userId;
    ChaoGaoFanTimeCallback(ChaoGaoFanActivity activity, AppSettings prefs, String userId) {
        this.activity = activity; this.prefs = prefs; this.userId = userId;
    }

    @Override
    public void onResult(long elapsedMillis) {
        activity.runOnUiThread(new ChaoGaoFanTimerVisibilityTask(this, elapsedMillis));
    }
}
