/*
 * Runs the activity's openCamera call on a new thread, which is started once camera permission is
 * granted.
 */
package com.quasalia.ui;

class CameraCaptureThread extends Thread {
    final AvatarPickListener outer;
    CameraCaptureThread(AvatarPickListener outer) { this.outer = outer; }
    @Override
    public void run() {
        outer.activity.openCamera();
    }
}
