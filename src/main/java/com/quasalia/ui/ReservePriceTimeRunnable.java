/*
 * On the UI thread, compares the stored sign-in time with the server time and calls MainActivity's
 * refreshUserData(true) only when DateUtil.isDifferentDay returns true.
 */
package com.quasalia.ui;

import com.quasalia.utils.DateUtil;

class ReservePriceTimeRunnable implements Runnable {
    private final ReservePriceTimeCallback callback;
    private final long serverTime;

    ReservePriceTimeRunnable(ReservePriceTimeCallback callback, long serverTime) {
        this.callback = callback;
        this.serverTime = serverTime;
    }

    @Override
    public void run() {
        if (DateUtil.isDifferentDay(callback.timeMillis, serverTime)) {
            MainActivity.getInstance().refreshUserData(true);
        }
    }
}
