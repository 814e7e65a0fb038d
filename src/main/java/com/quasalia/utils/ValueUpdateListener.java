/*
 * Passes every frame of a value animation to the host dialog's onAnimationProgress, handing over
 * the animator so the host can read the current value. Instances are built only through create.
 */
package com.quasalia.utils;

final class ValueUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    private final BottomTipDialog host;

    private ValueUpdateListener(BottomTipDialog host) {
        super();
        this.host = host;
    }
    
    public static com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener create(BottomTipDialog host) {
        return new ValueUpdateListener(host);
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        host.onAnimationProgress(animation);
    }

}
