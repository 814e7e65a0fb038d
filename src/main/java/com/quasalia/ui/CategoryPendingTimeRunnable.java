/*
 * Starts a server time lookup to check whether the stored sign-in time belongs to an earlier day,
 * but only when a sign-in time exists for the current token and MainActivity's startup dialog
 * exists and is not showing.
 */
package com.quasalia.ui;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;

class CategoryPendingTimeRunnable implements Runnable {

    final TodayReservePriceCategoryActivity activity;

    CategoryPendingTimeRunnable(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long signInTime = 0;
        AppSettings timeManager = AppSettings.getInstance( activity );
        signInTime = timeManager.getSignInTime( AppSettings.getInstance( activity ).getToken() );
        // A zero sign-in time stops here, before any server request is made.
        if (signInTime == 0) {
            return;
        }
        if (MainActivity.getInstance().getStartupDialog() != null && !MainActivity.getInstance().getStartupDialog().isShowing()) {
            DateUtil.fetchServerTimeWithCallback( new CategoryPendingTimeCallback(this, signInTime) );
        }
    }
}
