package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.StringUtils;

class RegisterDialogCallback extends MaterialDialog.b {
    final RegisterActivity activity;

    RegisterDialogCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        // Arriving from register_guide opens login prefilled with phoneNumber. Any other or
        // missing source just finishes the activity.
        if (StringUtils.isValid(this.activity.comeFrom)) {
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
    public void c(MaterialDialog dialog) {
        super.c(dialog);
    }
}
