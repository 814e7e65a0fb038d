/*
 * Wraps the activity's expandHeader call in a Runnable so it can be posted; the private
 * constructor leaves create as the only way to build one.
 */
package com.quasalia.ui;

final class CategoryRefreshRunnable implements Runnable {

    private final TodayReservePriceCategoryActivity activity;

    private CategoryRefreshRunnable( TodayReservePriceCategoryActivity activity ) {
        this.activity = activity;
    }

    public static Runnable create( TodayReservePriceCategoryActivity activity ) {
        return new CategoryRefreshRunnable( activity );
    }

    @Override
    public void run() {
        activity.expandHeader();
    }
}
