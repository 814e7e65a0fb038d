/*
 * Runnable, built only through create, that expands the app bar of TodayReservePriceActivity when
 * run.
 */
package com.quasalia.ui;

final class TodayPriceLoadTask implements Runnable {

    private final TodayReservePriceActivity activity;

    private TodayPriceLoadTask(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TodayReservePriceActivity activity) {
        return new TodayPriceLoadTask(activity);
    }

    @Override
    public void run() {
        activity.expandAppBar();
    }
}
