package com.quasalia.ui;

class CountdownRunnable implements Runnable {
    private final TodayReservePriceListActivity activity;

    CountdownRunnable(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Takes 1000 ms off lastLoadTime once per second; e.g. 3000 reaches 0 after three runs and
        // finishes on the fourth.
        if (activity.lastLoadTime > 0) {
            activity.lastLoadTime -= 1000;
            activity.handler.postDelayed(activity.delayedRunnable, 1000);
        } else if (activity.lastLoadTime <= 0) {
            activity.showUpdateCount(activity.errorCount);
            // Removing pending posts ends the loop even if another copy is queued.
            if (activity.handler != null) {
                activity.handler.removeCallbacks(activity.delayedRunnable);
            }
        }
    }
}
