/*
 * Checks the stored sign-in time for the current token against server time: when a nonzero time is
 * stored and MainActivity's startup dialog is absent or hidden, it fetches the server time and
 * hands it to a ReservePriceTimeCallback along with that sign-in time.
 */
package com.quasalia.ui;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;

class ReservePriceCheckRunnable implements Runnable {
    final TodayReservePriceListActivity activity;

    ReservePriceCheckRunnable(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long lastSignTime = AppSettings.getInstance(activity).getSignInTime(AppSettings.getInstance(activity).getToken());
        if (lastSignTime != 0 && (MainActivity.getInstance().getStartupDialog() == null
                || !MainActivity.getInstance().getStartupDialog().isShowing())) {
            DateUtil.fetchServerTimeWithCallback(new ReservePriceTimeCallback(ReservePriceCheckRunnable.this, lastSignTime));
        }
    }
}
