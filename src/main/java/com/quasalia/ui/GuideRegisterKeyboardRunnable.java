/*
 * Hides the soft keyboard on NewRegisterGuideActivity when run, by calling its hideKeyboard
 * method.
 */
package com.quasalia.ui;

class GuideRegisterKeyboardRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideRegisterKeyboardRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
