/*
 * Animator listener that, when its animation ends, makes the activity's updateProductBar visible
 * and clears any view animation on it. The start, cancel and repeat callbacks do nothing.
 */
package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * b makes updateProductBar visible and clears its view animation; the other callbacks do nothing.
 */
class ChaoGaoFanShowAnimListener implements Animator.AnimatorListener {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanShowAnimListener(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.updateProductBar.setVisibility(View.VISIBLE);
        // clearAnimation affects only legacy View animations, not the nineoldandroids Animator
        // that triggered this callback.
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
