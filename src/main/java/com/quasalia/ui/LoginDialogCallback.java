/*
 * Buttons for a login dialog. The positive button calls UnicornManager.openService with the
 * activity, a null argument and a login label. The negative button only runs the default handling.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.utils.UnicornManager;

class LoginDialogCallback extends MaterialDialog.ButtonCallback {
    private final LoginActivity activity;

    LoginDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        UnicornManager.getInstance().openService(activity, null, "登录");
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        // Kept only to call super, so dismissal behaves as the base callback defines.
        super.onNegative(materialDialog);
    }
}
