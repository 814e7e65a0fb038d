/*
 * When the sign dialog is confirmed, signs in through the parent MainActivity and then refreshes
 * the user's info 1500 ms later through DelayedHideRunnable.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper;

class DialogCallback implements DialogHelper.OnConfirmListener {
    final DelayedCheckRunnable outer;

    DialogCallback(DelayedCheckRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        ((MainActivity) this.outer.outer.activity.getParent()).signIn();
        // Without a root view, no refresh is scheduled.
        if (this.outer.outer.activity.rootView != null) {
            this.outer.outer.activity.rootView.postDelayed(new DelayedHideRunnable(this), 1500);
        }
    }
}
