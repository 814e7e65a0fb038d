/*
 * Toggles whether the password field shows plain text. It first saves the current text into
 * activity.password, then picks the transformation from the checkbox state rather than the
 * isChecked argument, then puts the cursor back at the end.
 */
package com.quasalia.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.quasalia.utils.StringUtils;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPwdActivity activity;

    PasswordVisibilityListener(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.password = activity.passwordInput.getText().toString();
        if (activity.showPasswordCheckBox.isChecked()) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (StringUtils.isValid(activity.password)) {
            // Places the cursor after the last character; for "abc" the selection becomes 3. A
            // password that fails isValid leaves the cursor where the transformation swap put it.
            activity.passwordInput.setSelection(activity.password.length());
        }
    }
}
