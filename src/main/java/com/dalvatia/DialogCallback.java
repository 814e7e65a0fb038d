/*
 * Confirm handler for the sign-in dialog raised by CheckRunnable. Confirming makes a new
 * DialogHelper refresh user data for the picture detail activity.
 */
package com.dalvatia;

import com.quasalia.utils.DialogHelper;

class DialogCallback implements DialogHelper.OnConfirmListener {
    final CheckRunnable parent;

    DialogCallback(CheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        (new DialogHelper()).refreshUserData(parent.parent.activity);
    }
}
