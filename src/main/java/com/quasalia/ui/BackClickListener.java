/*
 * Closes the settings screen when its back control is clicked, by finishing the SettingActivity it
 * holds.
 */
package com.quasalia.ui;

import android.view.View;

/**
 * 后退按钮的单击监听器
 */
class BackClickListener implements View.OnClickListener {

    final SettingActivity activity;

    BackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
