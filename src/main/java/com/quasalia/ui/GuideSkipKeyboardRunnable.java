/*
 * Runnable that only calls hideKeyboard on the register guide activity it was built with.
 */
package com.quasalia.ui;

class GuideSkipKeyboardRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideSkipKeyboardRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
