/*
 * Shows the input_phone_hint string as a toast on the guide screen, through ToastHelper's showText
 * with 1500 as its second argument.
 */
package com.quasalia.ui;

import com.quasalia.R;
import com.quasalia.utils.ToastHelper;

class ShowPhoneHintRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    ShowPhoneHintRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastHelper.getInstance(this.activity).showText(this.activity.getResources().getString(R.string.input_phone_hint), 1500);
    }
}
