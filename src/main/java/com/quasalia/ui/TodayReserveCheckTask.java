/*
 * Reads the sign-in time saved under the current token. When that time is nonzero and
 * MainActivity's startup dialog exists but is not showing, it fetches the server time.
 * ReserveTimeCallback then refreshes user data if the two times fall on different days.
 */
package com.quasalia.ui;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;

/**
 * 检查签到时间并在跨天时刷新用户数据的任务
 */
class TodayReserveCheckTask implements Runnable {

    final TodayReservePriceActivity activity;

    TodayReserveCheckTask(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long signInTime = AppSettings.getInstance(activity).getSignInTime(AppSettings.getInstance(activity).getToken());
        if (signInTime != 0 && MainActivity.getInstance().getStartupDialog() != null && !MainActivity.getInstance().getStartupDialog().isShowing()) {
            DateUtil.fetchServerTimeWithCallback(new ReserveTimeCallback(this, signInTime));
        }
    }
}
