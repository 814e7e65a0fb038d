/*
 * Handles the give-up button of the sign-in dialog. It logs the give-up event first, posts an
 * account-points refresh when the flag is set, and then dismisses the dialog.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class GiveUpClickListener implements View.OnClickListener {
    
    final Activity activity;
    final boolean clearFlag;
    final Dialog dialog;
    
    GiveUpClickListener(Activity activity, boolean clearFlag, Dialog dialog) {
        this.activity = activity;
        this.clearFlag = clearFlag;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackQdtc(this.activity, "放弃奖励");
        if (this.clearFlag) {
            EventBusManager.getInstance().postRefreshAccountPoints(false);
        }
        this.dialog.dismiss();
    }
}
