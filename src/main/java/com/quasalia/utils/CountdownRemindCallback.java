/*
 * Copies the server reply into the owner's count and remaining milliseconds, then restarts ticking
 * one second later. Ticks are scheduled only if stopCountdown hasn't cleared handler or
 * tickRunnable. A failed request does nothing.
 */
package com.quasalia.utils;

import com.quasalia.api.ApiCallback;
import com.quasalia.entity.NextRemindInfo;

class CountdownRemindCallback implements ApiCallback {
    final CountdownHelper owner;

    CountdownRemindCallback(CountdownHelper countdownHelper) {
        this.owner = countdownHelper;
    }


    @Override
    public void onSuccess(String result) {
        try {
            NextRemindInfo nextRemindInfo = JsonUtils.deserialize(result, NextRemindInfo.class);
            if (nextRemindInfo != null) {
                owner.count = nextRemindInfo.getCount();
                if (StringUtils.isValid(nextRemindInfo.getMilliSeconds())) {
                    // A non-numeric value throws NumberFormatException, which the catch below
                    // prints, and no new tick is scheduled.
                    owner.remainingMillis = Long.valueOf(nextRemindInfo.getMilliSeconds());
                    if (owner.handler != null && owner.tickRunnable != null) {
                        // Removing the callback first keeps a repeated start from running two tick
                        // chains at once.
                        owner.handler.removeCallbacks(owner.tickRunnable);
                        owner.handler.postDelayed(owner.tickRunnable, 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {

    }
}
