/*
 * Handles the sign-in dialog's confirm button. It runs the optional confirm callback, logs a
 * sign-in success event and dismisses the dialog, in that order.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class SignConfirmClickListener implements View.OnClickListener {
    
    final DialogHelper.OnConfirmListener callback;
    final Activity activity;
    final Dialog dialog;
    
    SignConfirmClickListener(DialogHelper.OnConfirmListener callback, Activity activity, Dialog dialog) {
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The event is still logged and the dialog still dismissed when no callback was given.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        EventTracker.trackQdtc(this.activity, "签到成功");
        this.dialog.dismiss();
    }

}
