/*
 * Shows a short toast with the phone-format error string on the guide screen; the submit handlers
 * show the same string for code 101.
 */
package com.quasalia.ui;

import com.quasalia.R;
import com.quasalia.utils.ToastHelper;

class ShowPhoneFormatErrorRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    ShowPhoneFormatErrorRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastHelper.getInstance(this.activity).showShort(this.activity.getResources().getString(R.string.input_phone_format_fault));
    }
}
