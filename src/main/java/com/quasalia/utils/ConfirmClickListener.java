/*
 * Runs the optional confirm callback for a confirm dialog's left button and then dismisses the
 * dialog, so the callback runs while the dialog is still showing.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    
    final DialogHelper.OnConfirmListener callback;
    final Dialog dialog;
    
    ConfirmClickListener(DialogHelper.OnConfirmListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        this.dialog.dismiss();
    }
}
