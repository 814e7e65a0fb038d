/*
 * On dialog confirmation, starts sign-in on the MainActivity that is the parent of the holder's
 * owner's activity.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper;

class MainLoginCallback implements DialogHelper.OnConfirmListener {

    final DelayedAdPopupTask holder;

    MainLoginCallback(DelayedAdPopupTask holder) {
        this.holder = holder;
    }

    @Override
    public void onConfirm() {
        ((MainActivity)holder.owner.activity.getParent()).signIn();
    }
}
