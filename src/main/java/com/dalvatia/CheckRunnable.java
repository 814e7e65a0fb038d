/*
 * Runs on the UI thread after PictureCallback receives a timestamp. It shows the sign-in dialog
 * only when the user has not signed in and the stored sign-in time falls on a different day.
 */
package com.dalvatia;

import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;

class CheckRunnable implements Runnable {
    final PictureCallback parent;
    final long timestamp;

    CheckRunnable(PictureCallback parent, long timestamp) {
        this.parent = parent;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // isSigned must be exactly the string "True"; any other value, including "true", counts as
        // not signed.
        if(!parent.prefs.getIsSigned().equals("True") && DateUtil.isDifferentDay(parent.prefs.getSignInTime(parent.token), this.timestamp)) {
            DialogHelper.createSignDialog(parent.activity, true, parent.prefs.getSuccessionNum(), new DialogCallback(this));
        }

    }
}
