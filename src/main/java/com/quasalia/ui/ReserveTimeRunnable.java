/*
 * On the UI thread, compares the saved sign-in time with the server time. When they fall on
 * different days, it refreshes MainActivity's user data.
 */
package com.quasalia.ui;

import com.quasalia.utils.DateUtil;

class ReserveTimeRunnable implements Runnable {

    final ReserveTimeCallback parent;
    final long time;

    ReserveTimeRunnable(ReserveTimeCallback parent, long time) {
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void run() {
        if (DateUtil.isDifferentDay(parent.time, time)) {
            MainActivity.getInstance().refreshUserData(true);
        }
    }
}
