/*
 * Posted task that hides the soft keyboard on the register guide screen through hideKeyboard.
 */
package com.quasalia.ui;

class GuideLoginKeyboardRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideLoginKeyboardRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
