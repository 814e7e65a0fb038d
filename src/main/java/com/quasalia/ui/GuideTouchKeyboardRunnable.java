/*
 * Hides the soft keyboard of NewRegisterGuideActivity through hideKeyboard when the posted task
 * runs.
 */
package com.quasalia.ui;

class GuideTouchKeyboardRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideTouchKeyboardRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
