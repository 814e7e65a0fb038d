/*
 * Handles the buttons of the register screen's confirm dialog. The positive button either opens
 * login for a result, carrying the come-from tag and the phone number, or finishes the activity.
 * The negative button does only the superclass default.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.StringUtils;

class RegisterDialogCallback extends MaterialDialog.ButtonCallback {
    final RegisterActivity activity;

    RegisterDialogCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        if (StringUtils.isValid(this.activity.comeFrom)) {
            // Only the register_guide origin leads to login. Any other origin, or one that isValid
            // rejects, closes the screen.
            if ("register_guide".equals(this.activity.comeFrom)) {
                ActivityNavigator.startLoginForResult(this.activity, false, 0, "come_from", this.activity.comeFrom, this.activity.phoneNumber);
            } else {
                this.activity.finish();
            }
        } else {
            this.activity.finish();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
