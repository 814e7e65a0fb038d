/*
 * Button callbacks for the forgot-password dialog. Both buttons refresh the login verification
 * code. The positive button also records a stats event and then opens the forget-password page,
 * using the URL from ApiUrls and an empty extra argument.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UmengStats;

class ForgotPasswordDialogCallback extends MaterialDialog.ButtonCallback {
    private final LoginActivity activity;

    ForgotPasswordDialogCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        // Super runs first so the dialog's default positive handling still happens before
        // navigation.
        super.onPositive(materialDialog);
        UmengStats.onEvent(activity, "wjmm");
        activity.refreshCheckCode();
        final String url = ApiUrls.getInstance().getForgetPwdUrl();
        ActivityNavigator.openForgetPwd(activity, url, "");
    }

    @Override
    public void onNegative(MaterialDialog materialDialog) {
        // Declining only refreshes the code; the user stays on the login screen.
        super.onNegative(materialDialog);
        activity.refreshCheckCode();
    }
}
