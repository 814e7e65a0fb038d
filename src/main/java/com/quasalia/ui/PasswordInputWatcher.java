/*
 * Watches the password field. After each change it shows the clear-password icon when
 * StringUtils.isValid accepts the text and hides it otherwise. Unlike LoginInputWatcher, it leaves
 * the login button alone, so that button follows only the username field.
 */
package com.quasalia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quasalia.utils.StringUtils;

class PasswordInputWatcher implements TextWatcher {
    private final LoginActivity activity;

    PasswordInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the final text after the edit, so the icon matches the field's content.
        if (!StringUtils.isValid(s.toString())) {
            activity.clearPwdView.setVisibility(View.GONE);
        } else {
            activity.clearPwdView.setVisibility(View.VISIBLE);
        }
    }
}
