/*
 * Closes ShenMingActivity when its back control is clicked, by calling finish on the activity it
 * holds.
 */
package com.quasalia.ui;

import android.view.View;

/**
 * 后退按钮的单击监听器
 */
class ShenMingBackClickListener implements View.OnClickListener {

    final ShenMingActivity activity;

    ShenMingBackClickListener(ShenMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
