/*
 * Receives a server time and posts a ReservePriceDisplayRunnable to the activity's UI thread; that
 * runnable reads store, key and activity from this object to decide whether the sign tip shows.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;
import com.quasalia.utils.AppSettings;

class TimeCallbackWithStore implements LongCallback {
    final TodayReservePriceListActivity activity;
    final AppSettings store;
    final String key;

    TimeCallbackWithStore(TodayReservePriceListActivity activity, AppSettings store, String key) {
        this.activity = activity;
        this.store = store;
        this.key = key;
    }

    @Override
    public void onResult(final long serverTime) {
        activity.runOnUiThread(new ReservePriceDisplayRunnable(this, serverTime));
    }

}
