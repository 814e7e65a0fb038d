/*
 * Receives a server time for TodayReservePriceActivity and posts it to the UI thread as a
 * TodayPriceCountdownRunnable. The settings and key that the runnable uses to check sign-in travel
 * with it.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class TodayPriceCountdownCallback implements LongCallback {

    final TodayReservePriceActivity activity;
    final AppSettings userSettings;
    final String key;

    TodayPriceCountdownCallback(TodayReservePriceActivity activity, AppSettings userSettings, String key) {
        this.activity = activity;
        this.userSettings = userSettings;
        this.key = key;
    }

    @Override
    public void onResult(long time) {
        activity.runOnUiThread(new TodayPriceCountdownRunnable(this, time));
    }
}
