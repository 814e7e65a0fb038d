package com.quasalia.ui;

class CountdownRunnable implements Runnable {
    private final TodayReservePriceListActivity activity;

    CountdownRunnable(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Takes 1000 ms off countdownMillis once per second; e.g. 3000 reaches 0 after three runs and
        // finishes on the fourth.
        if (activity.countdownMillis > 0) {
            activity.countdownMillis -= 1000;
            activity.handler.postDelayed(activity.delayedRunnable, 1000);
        } else if (activity.countdownMillis <= 0) {
            activity.showUpdateCount(activity.updateCount);
            // Removing pending posts ends the loop even if another copy is queued.
            if (activity.handler != null) {
                activity.handler.removeCallbacks(activity.delayedRunnable);
            }
        }
    }
}
