/*
 * Takes the fetched server time and posts a ReservePriceTimeRunnable to the activity's UI thread;
 * timeMillis keeps the stored sign-in time for that comparison.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class ReservePriceTimeCallback implements LongCallback {
    private final ReservePriceCheckRunnable owner;
    final long timeMillis;

    ReservePriceTimeCallback(ReservePriceCheckRunnable owner, long timeMillis) {
        this.owner = owner;
        this.timeMillis = timeMillis;
    }

    @Override
    public void onResult(long serverTime) {
        owner.activity.runOnUiThread(new ReservePriceTimeRunnable(this, serverTime));
    }
}
