package com.quasalia.view;

import android.view.View;

/**
 * Scrolls the indicator so that the selected tab sits in the middle of it (as far as the strip
 * allows), then clears the indicator's pending task.
 */
class ScrollToTabTask implements Runnable {
    final MyIndicator indicator;
    final View tab;

    ScrollToTabTask(MyIndicator indicator, View tab) {
        this.indicator = indicator;
        this.tab = tab;
    }

    @Override
    public void run() {
        if (tab != null) {
            int scrollX = tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2;
            indicator.smoothScrollTo(scrollX, 0);
        }
        indicator.scrollToTabTask = null;
    }
}
