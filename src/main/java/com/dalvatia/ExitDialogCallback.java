/*
 * Handles a MaterialDialog's buttons. The positive button clears the bottom bar's animations, when
 * the bar exists, and then finishes the activity. The negative button only defers to the base
 * class and leaves the activity open.
 */
package com.dalvatia;

import com.afollestad.materialdialogs.MaterialDialog;

class ExitDialogCallback extends MaterialDialog.ButtonCallback {
    final CommonProductActivity activity;

    ExitDialogCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        if (this.activity.bottomBar != null) {
            this.activity.bottomBar.clearAnimations();
        }
        this.activity.finish();
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        super.onNegative(materialDialog);
    }
}
