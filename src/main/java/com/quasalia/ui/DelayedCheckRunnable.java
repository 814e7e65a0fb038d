/*
 * On the UI thread, decides whether to show the sign-in dialog, using the timestamp delivered
 * through TimerCallbackListener. A confirm in that dialog is handled by DialogCallback.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;

class DelayedCheckRunnable implements Runnable {
    final TimerCallbackListener outer;
    final long timestamp;

    DelayedCheckRunnable(TimerCallbackListener outer, long timestamp) {
        this.outer = outer;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // Four conditions must all hold: the stored signed flag is not "True"; the last dialog
        // time for this tag falls on a different day than timestamp; the activity is not
        // finishing; and the parent MainActivity shows no upgrade notice. The cast requires the
        // parent to be a MainActivity.
        if (!this.outer.activity.prefs.getIsSigned().equals("True") && DateUtil.isDifferentDay(this.outer.activity.prefs.getShowSignDialogTime(this.outer.tag), this.timestamp) && !this.outer.activity.isFinishing() && (((MainActivity) this.outer.activity.getParent()).ivUpgradeNotice == null || ((MainActivity) this.outer.activity.getParent()).ivUpgradeNotice.getVisibility() != View.VISIBLE)) {
            // An existing tipDialog prevents a second one from being created.
            if (this.outer.activity.tipDialog == null) {
                this.outer.activity.tipDialog = DialogHelper.createSignDialog(this.outer.activity, true, this.outer.activity.prefs.getSuccessionNum(), new DialogCallback(this));
            }
        }
    }
}
