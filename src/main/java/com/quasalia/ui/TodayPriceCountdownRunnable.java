/*
 * On the UI thread, decides whether to show the sign-in tip icon. The icon is shown only when the
 * user is not marked signed, the sign-in time saved under the key falls on a different day from
 * the server time, and the activity is not finishing. Otherwise the icon is hidden.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;

class TodayPriceCountdownRunnable implements Runnable {

    final TodayPriceCountdownCallback parent;
    final long time;

    TodayPriceCountdownRunnable(TodayPriceCountdownCallback parent, long time) {
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void run() {
        if (!parent.userSettings.getIsSigned().equals("True") &&
                DateUtil.isDifferentDay(parent.userSettings.getSignInTime(parent.key), time) &&
                !parent.activity.isFinishing()) {
            parent.activity.signTipIcon.setVisibility(View.VISIBLE);
        } else {
            parent.activity.signTipIcon.setVisibility(View.GONE);
        }
    }
}
