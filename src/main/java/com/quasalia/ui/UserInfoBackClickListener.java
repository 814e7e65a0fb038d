/*
 * Makes the back control first close the bindTaobaoLayout panel when it is visible, hiding the
 * keyboard, restoring the title and dropping the oauthLoginFragment reference; only when the panel
 * is hidden does a click finish the activity.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.KeyboardUtil;

class UserInfoBackClickListener implements View.OnClickListener {
    private final UserInfoActivity activity;

    UserInfoBackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bindTaobaoLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtil.hideKeyboard(activity);
            activity.bindTaobaoLayout.setVisibility(View.GONE);
            activity.topBarText.setText("个人信息");
            activity.oauthLoginFragment = null;
        } else {
            activity.finish();
        }
    }
}
