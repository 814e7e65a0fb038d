package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;

class ChaoGaoFanTimerVisibilityTask implements Runnable {
    final ChaoGaoFanTimeCallback owner;
    final long elapsed;
    ChaoGaoFanTimerVisibilityTask(ChaoGaoFanTimeCallback owner, long elapsed) {
        this.owner = owner; this.elapsed = elapsed;
    }

    @Override
    public void run() {
        // isSigned must equal "True" exactly to count as signed. The tip shows only when unsigned,
        // on a different day from the last sign-in, and while the activity is not finishing.
        if (!owner.prefs.getIsSigned().equals("True")
                && DateUtil.isDifferentDay(owner.prefs.getSignInTime(owner.userId), elapsed)
                && !owner.activity.isFinishing()) {
            owner.activity.signTipView.setVisibility(View.VISIBLE);
        } else {
            owner.activity.signTipView.setVisibility(View.GONE);
        }
    }
}
