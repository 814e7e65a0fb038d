/*
 * Animator callback that invalidates the three-ball progress bar on every animation frame, so each
 * frame leads to a redraw.
 */
package com.quasalia.view;

import android.animation.ValueAnimator;

class ZoomInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    final ThreeBallZoomProgressBar bar;

    ZoomInvalidateListener(ThreeBallZoomProgressBar threeBallZoomProgressBar) {
        bar = threeBallZoomProgressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimation) {
        bar.invalidate();
    }
}
