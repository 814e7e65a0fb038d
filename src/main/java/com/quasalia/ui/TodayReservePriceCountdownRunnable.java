/*
 * Counts leftSeconds down by one per run and reposts the activity's countdownRunnable on uiHandler
 * after 1000 ms; at zero or below it calls updateCountdown instead of reposting.
 */
package com.quasalia.ui;

/**
 * 倒计时的runnable
 */
class TodayReservePriceCountdownRunnable implements Runnable {

    final TodayReservePriceActivity activity;

    TodayReservePriceCountdownRunnable(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.leftSeconds > 0) {
            activity.leftSeconds--;
            // Example: from 3 the runs leave 2, 1, 0, and the fourth run calls updateCountdown.
            activity.uiHandler.postDelayed( activity.countdownRunnable, 1000 );
        } else if (activity.leftSeconds <= 0) {
            activity.updateCountdown();
        }
    }
}
