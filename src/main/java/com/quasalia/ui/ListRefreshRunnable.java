/*
 * Wraps TodayReservePriceListActivity.expandAppBar in a Runnable for posting; the private
 * constructor leaves create as the only way to build one.
 */
package com.quasalia.ui;

final class ListRefreshRunnable implements Runnable {

    private final TodayReservePriceListActivity activity;

    private ListRefreshRunnable(TodayReservePriceListActivity activity ) {
        this.activity = activity;
    }

    public static Runnable create( TodayReservePriceListActivity activity ) {
        return new ListRefreshRunnable( activity );
    }

    @Override public void run() {
        activity.expandAppBar();
    }
}
