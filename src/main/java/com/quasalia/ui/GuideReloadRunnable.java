package com.quasalia.ui;

/**
 * Runs hideKeyboard on the guide activity; nothing else happens.
 */
class GuideReloadRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideReloadRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
