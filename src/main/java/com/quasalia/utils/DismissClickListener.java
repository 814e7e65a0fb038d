/*
 * Runs the optional cancel callback for a confirm dialog's right button, then dismisses the
 * dialog. A null callback just closes it.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    
    final DialogHelper.OnCancelListener callback;
    final Dialog dialog;
    
    DismissClickListener(DialogHelper.OnCancelListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
        this.dialog.dismiss();
    }
}
