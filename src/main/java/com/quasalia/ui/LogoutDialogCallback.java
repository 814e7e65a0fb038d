/*
 * Answers the logout confirmation dialog: confirming calls SettingActivity.logout and tracks the
 * choice as "退出", while cancelling only tracks it as "取消".
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.utils.EventTracker;

/**
 * 登出提示对话框的回调处理器
 */
class LogoutDialogCallback extends MaterialDialog.ButtonCallback {

    /**
     * The settings screen whose logout is invoked; it also serves as the context for event
     * tracking.
     */
    final SettingActivity activity;

    LogoutDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        activity.logout();
        EventTracker.trackLogout(activity, "退出");
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        EventTracker.trackLogout(activity, "取消");
    }
}
