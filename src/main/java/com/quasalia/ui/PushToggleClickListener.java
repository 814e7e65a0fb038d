/*
 * Toggles push from the settings screen. When push is stopped, a click shows the on drawable,
 * registers push and clears the stopped flag at once. When push is on, the click only shows
 * pushDialog, so turning push off waits for the dialog's answer.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.receiver.PushManager;

/**
 * 推送开关的单击监听器
 */
class PushToggleClickListener implements View.OnClickListener {

    final SettingActivity activity;

    PushToggleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.settings.isStopPush()) {
            activity.pushSwitch.setButtonDrawable(R.drawable.setting_switch_btn_p);
            PushManager.getInstance(activity.getApplicationContext()).register();
            activity.settings.setStopPush(false);
        } else {
            if (!activity.isFinishing()) {
                // The dialog is skipped while the activity is finishing, when it is null, or when
                // it is already showing.
                if (activity.pushDialog != null && !activity.pushDialog.isShowing()) {
                    activity.pushDialog.show();
                }
            }
        }
    }
}
