/*
 * Scrolls the guide screen's scroll view to its bottom edge, using fullScroll with FOCUS_DOWN,
 * when run.
 */
package com.quasalia.ui;

import android.view.View;

class GuideScrollDownRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideScrollDownRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
