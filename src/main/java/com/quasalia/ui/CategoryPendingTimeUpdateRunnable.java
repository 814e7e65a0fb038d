/*
 * Forces a user data refresh in MainActivity when the stored sign-in time and the server time fall
 * on different days; on the same day it does nothing.
 */
package com.quasalia.ui;

import com.quasalia.utils.DateUtil;

class CategoryPendingTimeUpdateRunnable implements Runnable {

    final CategoryPendingTimeCallback callback;
    final long time;

    CategoryPendingTimeUpdateRunnable(CategoryPendingTimeCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        if (DateUtil.isDifferentDay( callback.time, time )) {
            MainActivity.getInstance().refreshUserData( true );
        }
    }
}
