/*
 * Watches the username field. Each text change enables the login button only when
 * StringUtils.isValid accepts the text. After the change, the clear-username icon is shown or
 * hidden by the same test.
 */
package com.quasalia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quasalia.utils.StringUtils;

class LoginInputWatcher implements TextWatcher {
    private final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button and the clear icon below are decided by one test on the same text, so they
        // switch together.
        if (!StringUtils.isValid(s.toString())) {
            activity.loginButton.setEnabled(false);
        } else {
            activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged sees the final text, so the icon matches what the field holds once
        // editing is done.
        if (!StringUtils.isValid(s.toString())) {
            activity.clearUsernameView.setVisibility(View.GONE);
        } else {
            activity.clearUsernameView.setVisibility(View.VISIBLE);
        }
    }
}
