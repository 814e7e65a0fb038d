package com.dalvatia;

import com.afollestad.materialdialogs.MaterialDialog;

class ExitDialogCallback extends MaterialDialog.b {
    final CommonProductActivity activity;

    ExitDialogCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        super.b(materialDialog);
        // Animations on bottomBar are cleared before finish, and a null bar is skipped.
        if (this.activity.bottomBar != null) {
            this.activity.bottomBar.clearAnimations();
        }
        this.activity.finish();
    }

    @Override
    public void c(MaterialDialog materialDialog) {
        super.c(materialDialog);
    }
}
