/*
 * On the UI thread, hides the activity's sign tip when the store's signed value is "True", when
 * isDifferentDay returns false for the stored sign-in time and the server time, or when the
 * activity is finishing; otherwise shows it.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;

class ReservePriceDisplayRunnable implements Runnable {
    private final TimeCallbackWithStore parent;
    final long timeMillis;

    ReservePriceDisplayRunnable(TimeCallbackWithStore parent, long timeMillis) {
        this.parent = parent;
        this.timeMillis = timeMillis;
    }

    @Override
    public void run() {
        if (parent.store.getIsSigned().equals("True")
                || !DateUtil.isDifferentDay(parent.store.getSignInTime(parent.key), timeMillis)
                || parent.activity.isFinishing()) {
            parent.activity.signTipImage.setVisibility(View.GONE);
        } else {
            parent.activity.signTipImage.setVisibility(View.VISIBLE);
        }
    }
}
