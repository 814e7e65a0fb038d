/*
 * Receives a time value from an asynchronous lookup and hands it, with the settings and token it
 * was built with, to CategoryCountdownVisibilityRunnable so the sign tip can be shown or hidden.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class CategoryCountdownCallback implements LongCallback {

    final TodayReservePriceCategoryActivity activity;
    final AppSettings timeManager;
    final String key;

    CategoryCountdownCallback(TodayReservePriceCategoryActivity activity, AppSettings settingsTimeManager, String token) {
        this.activity = activity;
        this.timeManager = settingsTimeManager;
        this.key = token;
    }

    @Override
    public void onResult(long time) {
        // The view change is posted through runOnUiThread because the result may arrive off the
        // main thread.
        activity.runOnUiThread( new CategoryCountdownVisibilityRunnable(this, time) );
    }
}
