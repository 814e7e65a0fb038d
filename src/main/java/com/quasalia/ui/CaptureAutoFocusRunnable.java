/*
 * Starts one auto-focus pass on the activity's camera with its stored callback, and does nothing
 * while either of them is null.
 */
package com.quasalia.ui;

class CaptureAutoFocusRunnable implements Runnable {
    final NewCaptureActivity activity;

    CaptureAutoFocusRunnable(NewCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.camera != null && this.activity.autoFocusCallback != null) {
            this.activity.camera.autoFocus(this.activity.autoFocusCallback);
        }
    }
}
