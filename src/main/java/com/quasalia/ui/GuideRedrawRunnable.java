package com.quasalia.ui;

/**
 * Hides the guide activity's soft keyboard and nothing else.
 */
class GuideRedrawRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideRedrawRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideKeyboard();
    }
}
