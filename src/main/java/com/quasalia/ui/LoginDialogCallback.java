package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.utils.UnicornManager;

/**
 * Dialog after a login problem. Only the positive button does anything beyond the base class.
 */
class LoginDialogCallback extends MaterialDialog.b {
    private final LoginActivity activity;

    LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog materialDialog) {
        super.b(materialDialog);
        // A null second argument. "登录" is the source label.
        UnicornManager.getInstance().openService(activity, null, "登录");
    }

    @Override
    public void c(MaterialDialog materialDialog) {
        super.c(materialDialog);
    }
}
