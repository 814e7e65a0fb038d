/*
 * Fetches the user's info through UserInfoManager for the activity reached through the
 * DialogCallback, DelayedCheckRunnable and TimerCallbackListener chain.
 */
package com.quasalia.ui;

import com.quasalia.utils.UserInfoManager;

class DelayedHideRunnable implements Runnable {
    final DialogCallback outer;

    DelayedHideRunnable(DialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        UserInfoManager.getInstance(this.outer.outer.outer.activity.getApplicationContext()).fetchUserInfo(this.outer.outer.outer.activity);
    }
}
