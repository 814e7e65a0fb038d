/*
 * Ties the swipe pane to its activity: sliding fades the whole window, and a fully opened pane
 * goes back.
 */
package com.quasalia.base;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class FragmentSwipeBackListener implements SlidingPaneLayout.PanelSlideListener{

    final BaseFragmentActivity activity;

    FragmentSwipeBackListener(BaseFragmentActivity context) {
        activity = context;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Alpha falls as the pane opens: an offset of 0.25 gives 0.75, and an offset of 1 makes
        // the window invisible.
        activity.getWindow().getDecorView().setAlpha( 1 - slideOffset );
    }

    @Override
    public void onPanelOpened(View panel) {
        activity.onBackPressed();
    }

    @Override
    public void onPanelClosed(View panel) {

    }
}
