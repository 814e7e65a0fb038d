/*
 * Animator callback that, on each frame, scrolls the tab layout toward one fixed tab, using the
 * animator's current value as the offset.
 */
package com.quasalia.view;

import android.animation.ValueAnimator;

class TabScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecyclerTabLayout layout;
    final int position;

    TabScrollUpdateListener(RecyclerTabLayout recyclerTabLayout, int index) {
        layout = recyclerTabLayout;
        position = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        layout.scrollToTab(position, ((Float) valueAnimator.getAnimatedValue()).floatValue(), true);
    }
}
