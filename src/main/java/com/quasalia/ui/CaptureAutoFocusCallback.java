/*
 * Keeps the auto-focus loop going: whenever a focus attempt ends, whether it succeeded or not, the
 * activity's focusRunnable is scheduled again one second later.
 */
package com.quasalia.ui;

import android.hardware.Camera;

class CaptureAutoFocusCallback implements Camera.AutoFocusCallback {
    final NewCaptureActivity activity;

    CaptureAutoFocusCallback(NewCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        this.activity.handler.postDelayed(this.activity.focusRunnable, 1000);
    }
}
