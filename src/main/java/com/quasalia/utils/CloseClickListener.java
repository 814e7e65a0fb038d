/*
 * Handles the close button of the sign-in dialog. When the flag is set, it posts an account-points
 * refresh, then dismisses the dialog and logs a close event.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    
    final boolean clearFlag;
    final Dialog dialog;
    final Activity activity;
    
    CloseClickListener(boolean clearFlag, Dialog dialog, Activity activity) {
        this.clearFlag = clearFlag;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.clearFlag) {
            EventBusManager.getInstance().postRefreshAccountPoints(false);
        }
        // There is no null check, so the dialog passed in must not be null.
        this.dialog.dismiss();
        EventTracker.trackQdtc(this.activity, "关闭");
    }

}
