/*
 * Logout button handler: it records a settings event, then shows the prepared logout confirmation
 * dialog.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.EventTracker;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackSettings(activity, "退出账号");
        // The dialog is shown only when the activity is not finishing, the dialog exists and it is
        // not already visible, so repeated taps do not show it twice.
        if (!activity.isFinishing() && null != activity.logoutDialog) {
            if (!activity.logoutDialog.isShowing()) {
                activity.logoutDialog.show();
            }
        }
    }
}
