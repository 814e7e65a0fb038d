/*
 * Saves the switch's checked state as the flow model setting: checked stores 1 and unchecked
 * stores 0. No other state or view is changed.
 */
package com.quasalia.ui;

import android.widget.CompoundButton;

/**
 * 开关状态变化监听器
 */
class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    PushSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.settings.setFlowModel(1);
        } else {
            activity.settings.setFlowModel(0);
        }
    }
}
