/*
 * Treats a fully opened swipe pane as a back press on its BaseActivity; sliding and closing do
 * nothing.
 */
package com.quasalia.base;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class SwipeBackPanelListener implements SlidingPaneLayout.PanelSlideListener {

    final BaseActivity activity;

    SwipeBackPanelListener(BaseActivity context) {
        activity = context;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelOpened(View panel) {
        activity.onBackPressed();
    }

    @Override
    public void onPanelClosed(View panel) {

    }
}
