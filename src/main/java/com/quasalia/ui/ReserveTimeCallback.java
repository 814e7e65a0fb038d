/*
 * Receives a server time for TodayReserveCheckTask and posts it to the UI thread as a
 * ReserveTimeRunnable. The saved sign-in time travels with it in the time field.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class ReserveTimeCallback implements LongCallback {

    final TodayReserveCheckTask parent;
    final long time;

    ReserveTimeCallback(TodayReserveCheckTask parent, long time) {
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void onResult(long result) {
        parent.activity.runOnUiThread(new ReserveTimeRunnable(this, result));
    }
}
