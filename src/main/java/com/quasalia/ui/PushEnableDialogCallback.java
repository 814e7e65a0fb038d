/*
 * Confirms turning push off. The positive button shows the switch's off drawable if the switch
 * exists, unregisters push and records stopPush as true. The negative button leaves everything
 * unchanged.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.receiver.PushManager;

/**
 * 关闭推送的提示对话框的回调处理器
 */
class PushEnableDialogCallback extends MaterialDialog.ButtonCallback {

    final SettingActivity activity;

    PushEnableDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The switch view may be null, but unregistering and saving the flag still run.
        if (activity.pushSwitch != null) {
            activity.pushSwitch.setButtonDrawable(R.drawable.setting_switch_btn_n);
        }
        PushManager.getInstance(activity.getApplicationContext()).unregister();
        activity.settings.setStopPush(true);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
    }
}
