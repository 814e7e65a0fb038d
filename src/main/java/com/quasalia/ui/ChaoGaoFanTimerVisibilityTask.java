/*
 * Shows or hides the activity's sign-in tip view on the UI thread. The decision uses the saved
 * signed state, the last sign-in time stored for the token and the given server time.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;

class ChaoGaoFanTimerVisibilityTask implements Runnable {
    final ChaoGaoFanTimeCallback owner;
    final long serverTime;
    ChaoGaoFanTimerVisibilityTask(ChaoGaoFanTimeCallback owner, long serverTime) {
        this.owner = owner; this.serverTime = serverTime;
    }

    @Override
    public void run() {
        // The tip shows only when isSigned is not exactly "True", the stored sign-in time falls on
        // a different day from serverTime and the activity is not finishing. getIsSigned must
        // return non-null for equals to be called.
        if (!owner.prefs.getIsSigned().equals("True")
                && DateUtil.isDifferentDay(owner.prefs.getSignInTime(owner.token), serverTime)
                && !owner.activity.isFinishing()) {
            owner.activity.signTipView.setVisibility(View.VISIBLE);
        } else {
            owner.activity.signTipView.setVisibility(View.GONE);
        }
    }
}
